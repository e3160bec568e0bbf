/*
 * Covers joining communities as a signed-in user. openCommunities launches the app, signs in
 * through the Koin UserRepository, navigates straight to CommunitiesFragment and waits for the
 * list. An open community is joined by a tap, which sends a PUT and updates the user's community.
 * A closed one starts CommunityValidationActivity, which the test builds from the recorded intent
 * and drives through the address step and the code step against the server's userAccounts state.
 */
package com.`is`.android.views.communities

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.stub.userAccounts
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CommunitiesTest : AppTest() {

    /** Only the sign-in and registration screens, absent, open the communities: opened by name once signed in. */
    private fun openCommunities(): Pair<MainCalbeRio, RecyclerView> {
        val activity = launch()
        runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") }
        awaitUntil { activity.findViewById<View>(R.id.bottom_navigation).isShown }
        activity.navController.navigate(CommunitiesFragment.newInstance(null))
        awaitUntil { activity.findViewById<RecyclerView>(R.id.communities_recycler)?.let { "Cycling club" in visibleTexts(it) } == true }
        return activity to activity.findViewById(R.id.communities_recycler)
    }

    /**
     * Matches by title among the rows that are laid out. first throws if none of them shows the
     * name.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.card_community_txt).text == name }

    @Test
    fun theCommunitiesAreListedAndATapJoinsAnOpenOne() {
        val (_, list) = openCommunities()
        assertEquals(listOf("Calberio staff", "Cycling club"), visibleTexts(list))
        // Before any join, no row shows its check mark.
        assertTrue((0 until list.childCount).none { list.getChildAt(it).findViewById<View>(R.id.check_button).isShown })

        row(list, "Cycling club").performClick()
        // The check mark appearing on the tapped row marks the join.
        awaitUntil { row(list, "Cycling club").findViewById<View>(R.id.check_button).isShown }
        assertTrue("PUT InstantUser/v1/users/me/communities/community-2" in server.received)
        assertEquals("community-2", getKoin().get<UserRepository>().legacyUser?.community)
    }

    @Test
    fun aClosedCommunityTakesTheCodeSentToAnAddressOfItsDomainAndRefusesAWrongOne() {
        val (activity, list) = openCommunities()
        row(list, "Calberio staff").performClick()
        // The closed community is opened for a result, so the test reads that request and builds
        // the activity itself.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommunityValidationActivity::class.java.name, started.intent.component?.className)
        val validation = Robolectric.buildActivity(CommunityValidationActivity::class.java, started.intent).setup().get()
        val field = { validation.findViewById<EditText>(R.id.field_validation_field) }
        val check = { validation.findViewById<Button>(R.id.field_validation_check).performClick() }

        // an address outside the community's domain gets no code
        field().setText("ada@elsewhere.example")
        check()
        // The code request is still sent for an outside address; it is the server's side that
        // issues no code.
        awaitUntil { "POST InstantUser/v1/communities/community-1/code" in server.received }
        assertTrue(server.userAccounts.communityCodes.isEmpty())

        // one of its domain gets a code; a wrong code is refused, the right one joins
        field().setText("ada@calberio.example")
        check()
        // The prompt for the code appears only once a code has been issued.
        awaitUntil { "The code that you received" in visibleTexts(validation.window.decorView) }
        field().setText("12345")
        check()
        awaitUntil { field().error?.toString() == "Wrong code" }
        // The issued code is read from the server's record, keyed by the address and the community
        // id joined by a space.
        field().setText(server.userAccounts.communityCodes.getValue("ada@calberio.example community-1"))
        check()
        awaitUntil { validation.isFinishing }
        // The activity reports RESULT_VALIDATED back to the community list that opened it.
        assertEquals(CommunityValidationActivity.RESULT_VALIDATED, shadowOf(validation).resultCode)
        assertEquals("community-1", getKoin().get<UserRepository>().legacyUser?.community)
    }
}
