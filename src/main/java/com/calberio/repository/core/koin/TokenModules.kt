/*
 * Wires token handling into Koin. The OAuth base URL is built from the stored server address, and
 * the OAuth Retrofit service runs on the OkHttpClient registered as "public". Tokens live in a
 * Room database named "tokens", and one of two TokenRepository implementations is chosen from a
 * boolean resource. The kas interceptor and authenticator sit in a separate module, and each
 * factory object resolves its dependencies from the scope when Koin invokes it.
 */
package com.calberio.repository.core.koin

import android.content.SharedPreferences
import androidx.room.Room
import com.calberio.repository.core.R
import com.calberio.repository.core.api.OauthService
import com.calberio.repository.core.api.TokenService
import com.calberio.repository.core.data.token.DefaultTokenRepository
import com.calberio.repository.core.data.token.LegacyTokenRemoteDataSource
import com.calberio.repository.core.data.token.LegacyTokenRepository
import com.calberio.repository.core.data.token.TokenDatabase
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.repository.core.data.token.TokenRemoteDataSource
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakAuthenticator
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakInterceptor
import com.calberio.repository.core.util.getStoredServerAddress
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createWebService
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The module body is handed to TokenModulesTokenModulesClosure, which is called with the module
 * being built.
 */
val tokenModules: Module = module { TokenModulesTokenModulesClosure(this) }

/**
 * Both are singletons, so every client using them adds the same credentials and clears the same
 * token store.
 */
val keycloakModule: Module = module {
    // The interceptor keeps the app's Resources and reads the client id and secret from them on
    // each request.
    single { KeycloakInterceptor(androidContext().resources) }
    // The TokenLocalDataSource from the scope is the store cleared when a response comes back with
    // 401. Because the authenticator returns null, OkHttp does not retry the request.
    single { KeycloakAuthenticator(get()) }
}

internal object TokenModulesTokenModulesClosure1x1 : (Scope, ParametersHolder) -> BaseUrlString.Oauth {
    /**
     * "InstantCore/oauth/" is appended to the stored server address as is, so the address needs
     * its own trailing slash for the path to join correctly. The result ends with a slash, as
     * Retrofit requires of a base URL.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        BaseUrlString.Oauth(getStoredServerAddress(scope.get<SharedPreferences>(), scope.androidContext().resources) + "InstantCore/oauth/")
}

internal object TokenModulesTokenModulesClosure1x2 : (Scope, ParametersHolder) -> OauthService {
    /**
     * Uses the OkHttpClient registered under the name "public" rather than the unnamed one,
     * together with the OAuth base URL built above.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OauthService =
        createWebService(scope.get<OkHttpClient>(named("public")), scope.get<BaseUrlString.Oauth>())
}

internal object TokenModulesTokenModulesClosure1x3 : (Scope, ParametersHolder) -> TokenDatabase {
    /**
     * Uses only the default builder options, so no migrations are added for TokenDatabase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenDatabase =
        Room.databaseBuilder(scope.androidContext(), TokenDatabase::class.java, "tokens").build()
}

internal object TokenModulesTokenModulesClosure1x4 : (Scope, ParametersHolder) -> TokenLocalDataSource {
    /**
     * The constructor argument is resolved by type from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TokenLocalDataSource(scope.get())
}

internal object TokenModulesTokenModulesClosure1x5 : (Scope, ParametersHolder) -> LegacyTokenRemoteDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LegacyTokenRemoteDataSource(scope.get())
}

internal object TokenModulesTokenModulesClosure1x6 : (Scope, ParametersHolder) -> TokenRemoteDataSource {
    /**
     * TokenService is named explicitly, so the remote source gets the token web service from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TokenRemoteDataSource(scope.get<TokenService>())
}

/** Apps that sign in through kas (R.bool.has_keycloak_authent) get their tokens there, the others from the OAuth endpoint. */
internal object TokenModulesTokenModulesClosure1x7 : (Scope, ParametersHolder) -> TokenRepository {
    /**
     * The flag is read from the resources each time Koin invokes this factory. Each repository
     * takes two dependencies resolved by the types of its own constructor parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository =
        if (scope.androidContext().resources.getBoolean(R.bool.has_keycloak_authent)) {
            DefaultTokenRepository(scope.get(), scope.get())
        } else {
            LegacyTokenRepository(scope.get(), scope.get())
        }
}
