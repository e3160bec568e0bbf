package com.calberio.ktulu.shared

import io.ktor.client.HttpClient
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * The shared transit layer (schedules, useful links). It runs its own Koin application, apart from the app's,
 * with the app's HTTP client and network id, and knows how the app draws each transport mode.
 */
object Ktulu {

    lateinit var koinApplication: KoinApplication
        private set

    /** Each mode of the app: its name, drawables, border type and tint. */
    lateinit var modes: () -> List<Map<String, Any>>
        private set

    fun init(withLog: Boolean, httpClient: HttpClient, networkId: Int, modes: () -> List<Map<String, Any>>) {
        this.modes = modes
        if (::koinApplication.isInitialized) koinApplication.close()
        koinApplication = koinApplication(KtuluInitKoinApplicationClosure(withLog, httpClient, networkId))
    }
}
