package com.`is`.android.domain.usecases

import com.`is`.android.domain.user.datasource.UserManager

/** The current user, from the app's [UserManager]. */
class GetUserUseCase(private val userManager: UserManager) : com.calberio.feature.interop.auth.GetUserUseCase
