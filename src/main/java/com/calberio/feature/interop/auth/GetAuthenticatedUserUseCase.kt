package com.calberio.feature.interop.auth

/**
 * Gives the signed-in user of the authentication feature (implemented by the app's GetUserLoggedUseCase).
 * No caller reads it through this interface yet: its members come with the first one that does.
 */
interface GetAuthenticatedUserUseCase
