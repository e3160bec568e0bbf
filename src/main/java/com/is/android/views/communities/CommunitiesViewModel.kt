package com.`is`.android.views.communities

import androidx.lifecycle.ViewModel
import com.calberio.sdk.feature.auth.UserRepository

/** The communities screen's state; its screen (CommunitiesFragment) is not part of this app yet. */
class CommunitiesViewModel(private val userRepository: UserRepository) : ViewModel()
