package com.`is`.android.views.communities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.communities.Community
import com.calberio.sdk.feature.auth.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The communities screen's state: the communities, each as the signed-in user belongs to it or not. */
class CommunitiesViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val communities = MutableStateFlow<List<Community>>(emptyList())
    private val user = MutableStateFlow(userRepository.legacyUser)

    val models: Flow<List<CommunityModel>> = combine(communities, user) { list, user -> list.map { CommunityModel(it, user) } }

    val ridesharingUser get() = userRepository.legacyUser

    fun setCommunities(communities: List<Community>) {
        user.value = userRepository.legacyUser
        this.communities.value = communities
    }

    /** Joins (an open one, without code) or leaves [community]; then [onSuccess] with the user as they now are, or [onError]. */
    fun performCommunityAction(action: CommunityMVP.Action, community: Community, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            val email = userRepository.legacyUser?.email.orEmpty()
            val result = if (action == CommunityMVP.Action.JOIN) userRepository.joinCommunity(email, community.id, "")
            else userRepository.leaveCommunity(email, community.id)
            when (result) {
                is Result.Success -> {
                    user.value = userRepository.legacyUser
                    onSuccess()
                }
                is Result.Error -> onError(result.exception)
            }
        }
    }
}
