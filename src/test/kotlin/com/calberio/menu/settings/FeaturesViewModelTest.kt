/*
 * Checks how FeaturesViewModel lists feature flags as switches. A switch is checked when its flag
 * is on, and enabled when the user may change it. The flag's state comes from the build's
 * configuration, from a resource default, or from a choice stored in the default shared
 * preferences. A click writes that choice, and a new view model reads it back.
 */
package com.calberio.menu.settings

import androidx.preference.PreferenceManager
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.menu.settings.general.FeaturesViewModel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import android.view.ContextThemeWrapper
import com.google.android.material.switchmaterial.SwitchMaterial
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeaturesViewModelTest {
    /**
     * Getters, so each use reads the current application and its default preferences.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun FeaturesViewModel.switch(title: String) =
        list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.title == title }

    @Test
    fun theBuildsFlagsAreShownLocked() {
        val viewModel = FeaturesViewModel(context, prefs)
        // the app's BuildConfig has no homearoundme_cluster field: 0, off and not switchable
        val cluster = viewModel.switch("HomeClusterAroundMe")
        assertFalse(cluster.checked)
        assertFalse(cluster.enabled)
        // homearoundme = 2: on and not switchable
        val home = viewModel.switch("HomeAroundMe")
        assertTrue(home.checked)
        assertFalse(home.enabled)
    }

    @Test
    fun aFlagOfTheResourcesIsSwitchableAndTheSwitchIsStored() {
        val viewModel = FeaturesViewModel(context, prefs)
        val widgets = viewModel.switch("HomeWidgets")
        // R.bool.pref_home_widgets is on: on and switchable
        assertTrue(widgets.checked)
        assertTrue(widgets.enabled)

        // A switch view created in a MaterialComponents theme is passed along with the item, and
        // the click turns the flag off.
        widgets.onClick(widgets, SwitchMaterial(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents)))
        // The key is the resource's full name. With a default of true, false here can only come
        // from the stored choice.
        assertFalse(prefs.getBoolean(context.resources.getResourceName(com.calberio.menu.R.bool.pref_home_widgets), true))
        assertFalse(viewModel.switch("HomeWidgets").checked)
        // the stored choice wins over the resource's default
        assertFalse(FeaturesViewModel(context, prefs).switch("HomeWidgets").checked)
    }
}
