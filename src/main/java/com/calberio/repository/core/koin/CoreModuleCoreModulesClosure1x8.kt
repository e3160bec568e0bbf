/*
 * Koin factory function that builds a CheckDataSource around a Retrofit CheckDataService.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.checkdata.CheckDataService
import com.calberio.repository.core.data.checkdata.CheckDataSource
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createWebService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x8 : (Scope, ParametersHolder) -> CheckDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckDataSource = with(scope) {
        // The service is created with the OkHttpClient and the V3 base URL, both looked up by
        // type. The second constructor argument is resolved by its declared parameter type.
        CheckDataSource(
            createWebService<CheckDataService>(get<OkHttpClient>(), get<BaseUrlString.V3>()),
            get()
        )
    }
}
