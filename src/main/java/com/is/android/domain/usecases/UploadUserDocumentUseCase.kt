/*
 * Passes the multipart part to the profile repository and returns the repository's result as it
 * is.
 */
package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.views.user.profile.UserProfileRepository
import okhttp3.MultipartBody

/** Sends the user's identity document. */
class UploadUserDocumentUseCase(private val repository: UserProfileRepository) {
    suspend operator fun invoke(document: MultipartBody.Part): Result<Unit> = repository.uploadDocument(document)
}
