package com.`is`.android.domain.usecases

import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.`is`.android.domain.user.datasource.UserManager

/** The signed-in user for the authentication feature, from the app's [UserManager]. */
class GetUserLoggedUseCase(private val userManager: UserManager) : GetAuthenticatedUserUseCase
