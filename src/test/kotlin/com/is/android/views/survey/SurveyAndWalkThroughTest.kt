/*
 * Builds the survey fragment and the walkthrough activity directly under Robolectric and checks
 * what each does with its inputs. The survey is hosted in a bare FragmentActivity, with a listener
 * that counts its closes. The walkthrough is started with an empty feature URL in its intent.
 */
package com.`is`.android.views.survey

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.`is`.android.views.tutorials.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Nothing in the app opens these two screens yet: they are run as their own code says they are opened. */
@RunWith(RobolectricTestRunner::class)
class SurveyAndWalkThroughTest : AppTest() {

    @Test
    fun theSurveysAnswersOpenTheirLinksInTheWebViewAndCloseIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var closed = 0
        // The first argument is null and the status bar colour is left alone; the two links are
        // the yes and no answers' targets.
        val survey = SurveySTIFFragment.newInstance(null, "https://survey.example/yes", "https://survey.example/no", changeStatusBarColor = false)
        survey.listener = object : SurveySTIFFragment.OnSurveySTIFFragmentInteractionListener {
            override fun onSurveyFragmentClosed() { closed++ }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
        // With a null first argument, the area above the answers is hidden.
        assertEquals("no text above the answers", View.GONE, survey.requireView().findViewById<View>(R.id.above_survey_content).visibility)

        // The no answer opens its link in BaseContentWebViewActivity, with the link passed in the
        // INTENT_HTML extra.
        survey.requireView().findViewById<View>(R.id.survey_no_card_view).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(BaseContentWebViewActivity::class.java.name to "https://survey.example/no", opened.component!!.className to opened.getStringExtra("INTENT_HTML"))
        survey.requireView().findViewById<View>(R.id.survey_leave).performClick()
        // Two closes: the answer closed the survey once, and the leave button once more.
        assertEquals(2, closed)
    }

    @Test
    fun theWalkThroughWithoutAFeatureImageCloses() {
        // With an empty TUTOURL the activity finishes during setup and reports RESULT_CANCELED.
        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, Intent().putExtra(WalkThroughActivity.TUTOURL, "")).setup().get()
        assertTrue(walkThrough.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(walkThrough).resultCode)
    }
}
