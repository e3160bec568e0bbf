package com.`is`.android.views.user.profile

import androidx.lifecycle.MutableLiveData
import com.calberio.instantbase.model.communities.Community
import com.calberio.log.Timber
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Posts the communities that InstantUser gives into [communities]; an empty list when they can't be had. */
class UserProfileRepositoryFetchCommunitiesClosure(private val communities: MutableLiveData<List<Community>>) : Callback<List<Community>> {

    override fun onResponse(call: Call<List<Community>>, response: Response<List<Community>>) {
        communities.postValue(response.body().orEmpty())
    }

    override fun onFailure(call: Call<List<Community>>, t: Throwable) {
        Timber.w(t)
        communities.postValue(emptyList())
    }
}
