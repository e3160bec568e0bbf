/*
 * Provides access to user-profile data. Communities are fetched asynchronously into LiveData
 * through an enqueued service call, while document status and uploads are suspend calls that
 * delegate to a Koin-injected remote data source.
 */
package com.`is`.android.views.user.profile

import androidx.lifecycle.MutableLiveData

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.communities.Community
import com.`is`.android.Contents
import com.`is`.android.data.user.UserProfileRemoteDataSource
import com.`is`.android.data.user.model.UserDocumentStatus
import com.`is`.android.data.user.model.toUserDocumentStatus

import okhttp3.MultipartBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("")
class UserProfileRepository : KoinComponent {

    private val remoteDataSource: UserProfileRemoteDataSource by inject()

    /**
     * The LiveData is returned at once, before the enqueued call completes, and the same instance
     * is handed to the callback closure.
     */
    fun fetchCommunities(): MutableLiveData<List<Community>> = MutableLiveData<List<Community>>().apply {
        Contents.get().getUserService().communities.enqueue(UserProfileRepositoryFetchCommunitiesClosure(this))
    }

    suspend fun requestDocumentStatus(): Result<UserDocumentStatus> {
        // Errors pass through unchanged, and success data is mapped with toUserDocumentStatus.
        return when (val result = remoteDataSource.getDocumentStatus()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toUserDocumentStatus())
        }
    }

    suspend fun uploadDocument(payload: MultipartBody.Part): Result<Unit> {
        return remoteDataSource.uploadUserDocument(payload)
    }
}
