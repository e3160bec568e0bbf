package com.calberio.feature.interop.auth

import kotlinx.coroutines.flow.Flow

/**
 * Emits whether a user is signed in, again each time it changes.
 */
interface ListenToUserConnection {
    operator fun invoke(): Flow<Boolean>
}
