package com.`is`.android.views.communities

import androidx.lifecycle.ViewModel
import com.`is`.android.views.user.profile.UserProfileRepository

/** The communities screen's state; its screen (CommunitiesFragment) is not part of this app yet. */
class CommunitiesViewModel(private val userProfileRepository: UserProfileRepository) : ViewModel()
