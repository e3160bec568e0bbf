package com.calberio.feature.interop.auth

/**
 * Gives the current user (implemented by the app's GetUserUseCase over its UserManager).
 * No caller reads it through this interface yet: its members come with the first one that does.
 */
interface GetUserUseCase
