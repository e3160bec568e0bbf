/*
 * Fills a Koin module, when invoked with it, with seven single definitions. Each token-related
 * type, from the Oauth base URL and OauthService through the database and data sources to
 * TokenRepository, is paired with its own definition object.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.OauthService
import com.calberio.repository.core.data.token.LegacyTokenRemoteDataSource
import com.calberio.repository.core.data.token.TokenDatabase
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.repository.core.data.token.TokenRemoteDataSource
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.core.module.Module
import org.koin.dsl.bind

// Registers the token related singletons in the given module
internal object TokenModulesTokenModulesClosure : (Module) -> Unit {

    /**
     * Koin creates singles lazily on first request, so this declaration order does not decide
     * creation order, and each type gets one shared instance per Koin container.
     */
    override fun invoke(module: Module) {

        module.single<BaseUrlString.Oauth>(definition = TokenModulesTokenModulesClosure1x1)

        module.single<OauthService>(definition = TokenModulesTokenModulesClosure1x2)

        // Token
        module.single<TokenDatabase>(definition = TokenModulesTokenModulesClosure1x3)

        module.single<TokenLocalDataSource>(definition = TokenModulesTokenModulesClosure1x4)

        module.single<LegacyTokenRemoteDataSource>(definition = TokenModulesTokenModulesClosure1x5)

        module.single<TokenRemoteDataSource>(definition = TokenModulesTokenModulesClosure1x6)

        module.single<TokenRepository>(definition = TokenModulesTokenModulesClosure1x7) bind TokenRepository::class
    }
}
