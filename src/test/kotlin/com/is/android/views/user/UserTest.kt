/*
 * Signs a known user in and out against the test server's kas and InstantUser endpoints, and
 * checks which account requests the app sends. It covers token renewal, the identity document
 * upload, the document status mapping and the password reset. signedInApp waits until the app's
 * start traffic stops, so that later request lists hold only what each step sends. userViewModel
 * builds the main screen's user view model the way the activity does, so the test sees the same
 * login state.
 */
package com.`is`.android.views.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.calberio.core.util.getRawFragmentWithName
import java.io.File
import org.robolectric.Shadows.shadowOf
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.stub.userAccounts
import com.dropbox.android.external.store4.fresh
import com.`is`.android.AppTest
import com.`is`.android.data.user.model.KycResponse
import com.`is`.android.data.user.model.toUserDocumentStatus
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.MainCalbeRioSpecialInlinedViewModelDefaultClosure7
import com.`is`.android.views.MainCalbeRioSpecialInlinedViewModelDefaultClosure8
import com.`is`.android.views.passwordreset.PasswordResetViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.calberio.model.core.data.network.AppNetworkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class UserTest : AppTest() {

    /**
     * An account that the test server knows.
     */
    private val email = "ada.lovelace@calberio.example"
    private val password = "Analytical-1843"
    /**
     * Read from Koin on each use, not kept in a field.
     */
    private val users get() = getKoin().get<UserRepository>()

    /** The main screen's user view model, as MainCalbeRio's closures make it once the network is loaded. */
    private fun userViewModel(activity: MainCalbeRio): UserViewModel {
        // Reading the network id fails until the network is loaded; runCatching turns each failure
        // into another wait.
        awaitUntil { runCatching { getKoin().get<AppNetworkManager>().id }.isSuccess }
        // Calls the activity's view model closures with the activity and nulls, then casts the
        // result.
        return MainCalbeRioSpecialInlinedViewModelDefaultClosure8(activity, null, MainCalbeRioSpecialInlinedViewModelDefaultClosure7(activity), null)
            .invoke() as UserViewModel
    }

    /** The requests of the user's account that the server received (the app's own start goes on meanwhile). */
    private fun accountRequests() = synchronized(server.received) { server.received.toList() }.filter { it.startsWith("POST kas/") || "InstantUser/v1/users/me" in it }

    private fun signedInApp(): MainCalbeRio {
        val activity = launch()
        // Login must succeed before the push token is sent.
        assertEquals(Result.Success(Unit), runBlocking { users.login(email, password, "instant") })
        // once signed in, the app sends the device's push token; the tests count the requests once the start's are over
        // (none for 300 ms)
        awaitUntil { server.pushTokens.isNotEmpty() }
        var sent = -1
        // Each check compares the count with the previous one, records the new count and sleeps
        // 300 ms. It passes once no request arrived in the last 300 ms; sent starts at −1, so the
        // first check never passes.
        awaitUntil { (server.received.size == sent).also { sent = server.received.size; Thread.sleep(300) } }
        return activity
    }

    @Test
    fun theUserSignsInWithTheirPasswordAndTheAppKnowsThem() {
        val activity = launch()
        val userViewModel = userViewModel(activity)
        // Before any sign-in, the user is not logged.
        assertEquals(false, userViewModel.userLogged.value)

        // a wrong password: kas refuses it, nobody is signed in
        val refused = runBlocking { users.login(email, "wrong", "instant") } as Result.Error
        // kas answers a wrong password with 401.
        assertEquals(401, refused.code)
        assertFalse(runBlocking { getKoin().get<TokenRepository>().hasConnectedUser() })

        // Clears the requests so that only this login's requests are counted.
        server.received.clear()
        assertEquals(Result.Success(Unit), runBlocking { users.login(email, password, "instant") })
        // A login sends exactly a token POST and then a profile GET.
        assertEquals(listOf("POST kas/v1/token", "GET InstantUser/v1/users/me"), accountRequests())
        awaitUntil { userViewModel.userLogged.value == true }
        assertEquals("Ada L.", users.legacyUser?.alias)
        // fresh fetches from the server instead of the cache; a known user gives Option.Some.
        val profile = runBlocking { users.user.fresh(Unit) }.let { (it as com.calberio.core.utilities.option.Option.Some).data }
        assertEquals(listOf("Ada", "Lovelace", email), listOf(profile.firstName, profile.lastName, profile.email))
    }

    @Test
    fun anExpiredTokenIsRenewedAndSigningOutForgetsTheUser() {
        val activity = signedInApp()
        val userViewModel = userViewModel(activity)
        awaitUntil { userViewModel.userLogged.value == true }

        // the access token expired: the app renews it with the refresh token, for the same user
        server.expireAccessTokens()
        server.received.clear()
        runBlocking { users.user.fresh(Unit) }
        // The first profile GET fails on the expired token; the refresh POST follows, and the GET
        // is retried.
        assertEquals(listOf("GET InstantUser/v1/users/me", "POST kas/v1/token", "GET InstantUser/v1/users/me"), accountRequests())

        runBlocking { users.logout() }
        awaitUntil { userViewModel.userLogged.value == false }
        assertNull(users.legacyUser)
        assertFalse(runBlocking { getKoin().get<TokenRepository>().hasConnectedUser() })
        // After logout, a fresh read of the user gives Option.None.
        assertEquals(com.calberio.core.utilities.option.Option.None, runBlocking { users.user.fresh(Unit) })
    }

    @Test
    fun theDocumentsScreenSendsTheChosenDocumentWhichThenWaitsForItsCheck() {
        val activity = signedInApp()
        // Waits for the bottom bar so that the main screen is in place before navigating.
        awaitUntil { activity.findViewById<View>(com.`is`.android.R.id.bottom_navigation).isShown }
        // the menu's documents entry opens this screen
        activity.navController.navigate(getRawFragmentWithName("com.is.android.views.user.documents.UserDocumentsFragment").newInstance())
        awaitUntil { "You have not sent your identity document yet." in visibleTexts(activity.window.decorView) }

        activity.findViewById<Button>(com.`is`.android.R.id.user_documents_send).performClick()
        // The send button opens a content picker for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A small temp file with three bytes: only the upload is checked, not the image.
        val document = File.createTempFile("id-card", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        server.received.clear()
        // The picker answers RESULT_OK with the file's Uri.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))

        awaitUntil { "Your identity document is being checked." in visibleTexts(activity.window.decorView) }
        // The app uploads the document and then reads the documents list again.
        assertEquals(listOf("POST InstantUser/v1/users/me/documents", "GET InstantUser/v1/users/me/documents"), accountRequests())
        // Once the document is pending, the send button is hidden.
        assertFalse(activity.findViewById<Button>(com.`is`.android.R.id.user_documents_send).isShown)
    }

    @Test
    fun theDocumentStatesOfTheServerMapToTheAppsOnesAnUnknownOneAsNotSent() {
        // Each known server state maps to its own status; null maps to NOT_SENT, as NotSent does.
        assertEquals(
            listOf(UserDocumentStatus.NOT_SENT, UserDocumentStatus.PENDING, UserDocumentStatus.VALIDATED, UserDocumentStatus.REFUSED, UserDocumentStatus.NOT_SENT),
            listOf("NotSent", "Pending", "Validated", "Refused", null).map { KycResponse(it).toUserDocumentStatus() }
        )
    }

    @Test
    fun aPasswordResetForAKnownEmailSetsTheNewPasswordAndForAnUnknownOneShowsTheServersError() {
        launch()
        val viewModel = getKoin().get<PasswordResetViewModel>()

        // unknown e-mail: the server's error is shown
        val unknown = runBlocking { users.resetPassword("nobody@calberio.example") } as Result.Error
        // The server's message is passed through unchanged.
        assertEquals("No account uses this e-mail address", unknown.message)
        // With an unknown e-mail, the token value does not matter.
        viewModel.resetPassword("nobody@calberio.example", "any", "NewPassword-1", "NewPassword-1")
        awaitUntil { viewModel.error.value != null }
        assertEquals("No account uses this e-mail address", viewModel.error.value!!.peekContent())

        // two different passwords are refused before asking the server
        viewModel.resetPassword(email, "any", "NewPassword-1", "NewPassword-2")
        // Read without waiting: the mismatch is reported before any request is made.
        assertEquals("The two passwords must be the same.", viewModel.error.value!!.peekContent())

        // the known e-mail receives a reset link whose token sets the new password
        assertEquals(Result.Success(Unit), runBlocking { users.resetPassword(email) })
        // The test server records each reset token by e-mail.
        val token = server.userAccounts.resetTokens.getValue(email)
        viewModel.resetPassword(email, token, "NewPassword-1", "NewPassword-1")
        awaitUntil { viewModel.passwordChanged.value != null }
        // Signing in with the new password succeeds.
        assertTrue(runBlocking { users.login(email, "NewPassword-1", "instant") } is Result.Success)
    }
}
