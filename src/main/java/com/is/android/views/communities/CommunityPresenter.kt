/*
 * Loads the community list for an attached screen and, after a user validates a community code,
 * reports the join and loads the list again. fetchCommunities drives the view through showLoading,
 * then hideLoading and showCommunities once the repository's LiveData emits. A view attached
 * before onStart sees the whole sequence.
 */
package com.`is`.android.views.communities

import androidx.lifecycle.Observer
import com.calberio.instantbase.model.communities.Community
import com.calberio.model.authentication.data.user.UserInfo
import com.`is`.android.views.user.profile.UserProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Loads the communities for the screen. */
class CommunityPresenter : KoinComponent {

    /**
     * Resolved lazily from Koin the first time a fetch reads it.
     */
    private val repository: UserProfileRepository by inject()
    /**
     * Until attachView runs, every view call below is a no-op through the safe calls.
     */
    private var view: CommunityMVP.View? = null

    fun attachView(view: CommunityMVP.View) {
        this.view = view
    }

    fun onStart() = fetchCommunities()

    fun fetchCommunities() {
        view?.showLoading()
        val communities = repository.fetchCommunities()
        // observeForever needs no lifecycle owner, so the observer stays registered until it
        // removes itself.
        communities.observeForever(object : Observer<List<Community>> {
            override fun onChanged(value: List<Community>) {
                // Removing itself on the first value makes each fetch one-shot; a later emission
                // from the same LiveData doesn't redraw the list.
                communities.removeObserver(this)
                view?.hideLoading()
                view?.showCommunities(value)
            }
        })
    }

    /** The user joined a community by its code: the screen says so and lists the communities again. */
    fun updateUserAfterValidation(user: UserInfo.RideSharing?) {
        view?.communityAction(CommunityMVP.Action.JOIN)
        fetchCommunities()
    }
}
