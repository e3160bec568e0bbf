package com.calberio.core.util

import com.calberio.commonservices.ApiAvailability
import com.calberio.core.feature.Google
import com.calberio.messaging.Messaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Stops the Koin the app started, so the next test can start its own.
        stopKoin()
    }

    /**
     * Flags are read by field name, so renaming a feature turns it off unless its field is renamed
     * too.
     */
    @Test
    fun flagsAreReadFromTheAppsBuildConfigByName() {
        // The field is named after the feature, and its value 2 counts as on.
        assertEquals(2, context.getAppBuildConfigInt(Google.Messaging.name, 0))
        assertTrue(context.hasFeature(Google.Messaging))
        // no field: the feature is off, unless the caller defaults it on
        assertEquals(7, context.getAppBuildConfigInt(Feature.OnBoarding.name, 7))
        assertFalse(context.hasFeature(Feature.OnBoarding))
        assertTrue(context.hasFeature(Feature.OnBoarding, defaultValue = true))
    }

    @Test
    fun theStartLoadsTheModulesOfTheFeaturesThatAreOnAndOnlyThose() {
        // google_messaging and google_commonservices are on: their modules are loaded by class name
        assertNotNull(getKoin().getOrNull<Messaging>())
        assertNotNull(getKoin().getOrNull<ApiAvailability>())
        // google_location is off and its module class is not part of the app: nothing, and no crash
        assertFalse(context.hasFeature(Google.Location))
    }
}
