/*
 * Acts as a function given a KoinApplication: it optionally turns on error-level logging, then
 * registers one module that supplies the passed HttpClient and network id as singletons.
 */
package com.calberio.ktulu.shared

import io.ktor.client.HttpClient
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal class KtuluInitKoinApplicationClosure(
    private val withLog: Boolean,
    private val httpClient: HttpClient,
    private val networkId: Int
) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        if (withLog) {
            koinApplication.printLogger(level = Level.ERROR)
        }
        koinApplication.modules(module {
            single {
                httpClient
            }
            // The network id is an Int, so it is looked up by this qualifier rather than by its
            // type alone.
            single(qualifier = named("NETWORK_ID")) {
                networkId
            }
        })
    }
}
