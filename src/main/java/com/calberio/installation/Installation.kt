package com.calberio.installation

/**
 * The app installation as the platform's push/installation service knows it.
 */
interface Installation {
    /** The identifier of this installation. */
    suspend fun getInstallationId(): String

    /** An auth token of this installation, fetched anew. */
    suspend fun getToken(): String
}
