/*
 * Passes the result of a Firebase installation token task to the coroutine waiting on it, resuming
 * it either with the token or with the task's failure.
 */
package com.calberio.messaging.google

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.InstallationTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Hands the result of a Firebase installation token request to the coroutine waiting for it.
 */
internal class TokenCompleteListener(
    private val continuation: Continuation<String>,
    private val installation: GoogleInstallation,
) : OnCompleteListener<InstallationTokenResult> {

    override fun onComplete(task: Task<InstallationTokenResult>) {
        // A cancelled task is not successful and may have no exception, so it gets an
        // IllegalStateException naming the installation class instead of leaving the coroutine
        // suspended.
        when {
            task.isSuccessful -> continuation.resume(task.result.token)
            else -> continuation.resumeWithException(
                task.exception ?: IllegalStateException("${installation.javaClass.simpleName}: token request cancelled")
            )
        }
    }
}
