/*
 * Registers the Kas base URL and TokenService as Koin singletons, so TokenService resolves
 * BaseUrlString.Kas from this same module.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.TokenService
import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.dsl.module

val tokenServiceModule = module {

    KasBaseUrlDefinition.run { single<BaseUrlString.Kas>(definition = this) }

    TokenServiceDefinition.run { single<TokenService>(definition = this) }
}
