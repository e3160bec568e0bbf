/*
 * Binds the MaasRepository interface to its default implementation as a single, so everything
 * asking for the interface shares one MaasRepositoryDefault.
 */
package com.calberio.core.koin

import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.maas.MaasRepositoryDefault
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object MaasRepositoryDefinition : Function2<Scope, ParametersHolder, MaasRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MaasRepository {
        return MaasRepositoryDefault()
    }
}
