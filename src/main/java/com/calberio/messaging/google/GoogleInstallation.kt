/*
 * Adapts Firebase Installations tasks to the suspend Installation interface, suspending each
 * caller until the task's completion listener fires.
 */
package com.calberio.messaging.google

import com.google.firebase.installations.FirebaseInstallations
import com.calberio.installation.Installation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class GoogleInstallation(
    private val delegate: FirebaseInstallations = FirebaseInstallations.getInstance()
) : Installation {

    override suspend fun getInstallationId(): String {
        return suspendCancellableCoroutine { continuation ->
            delegate.id.addOnCompleteListener {
                // Errors resume with the exception; only without one is cancellation checked, so a
                // cancelled task cancels the coroutine instead of reading result.
                it.exception?.also(continuation::resumeWithException) ?: when {
                    it.isCanceled -> continuation.cancel()
                    else -> continuation.resume(it.result)
                }
            }
        }
    }

    override suspend fun getToken(): String {
        // Passing true forces a fresh token; this suspension, unlike the id lookup, is not
        // cancellable.
        return suspendCoroutine { continuation ->
            delegate.getToken(true).addOnCompleteListener(TokenCompleteListener(continuation, this))
        }
    }
}
