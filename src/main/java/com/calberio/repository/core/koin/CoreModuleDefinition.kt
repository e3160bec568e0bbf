/*
 * Fills a Koin module by hand with singleton definitions for HTTP interceptors, API services,
 * local and remote data sources, repositories, a database and a crypto helper. The file-level
 * suppression is what lets this code reach Koin's internal members such as saveMapping, indexKey
 * and eagerInstances. Invoking the object on a module runs the registrations in sequence. Each
 * block wraps a prebuilt factory lambda in a BeanDefinition bound to the root scope with no
 * qualifier, indexes it by its own class, and caches its instance through a SingleInstanceFactory.
 * The block queues the factory for eager creation only when the module is flagged createdAtStart.
 * One definition is also bound to an interface so that it can be injected under either type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calberio.repository.core.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.checkdata.CheckDataRepository
import com.calberio.repository.core.data.checkdata.CheckDataSource
import com.calberio.repository.core.data.fcm.FCMTokenRepository
import com.calberio.repository.core.data.line.LineRemoteDataSource
import com.calberio.repository.core.data.line.LineRepository
import com.calberio.repository.core.data.transport.NetworkLocalDataSource
import com.calberio.repository.core.data.transport.NetworkRemoteDataSource
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.banners.BannersRepository
import com.calberio.repository.core.data.transport.banners.LocalBannerDataSource
import com.calberio.repository.core.data.transport.banners.RemoteBannerDataSource
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.calberio.repository.core.data.transport.disruptions.LocalDisruptionDataSource
import com.calberio.repository.core.data.transport.disruptions.RemoteDisruptionDataSource
import com.calberio.repository.core.data.transport.home.DefaultHomeWidgetsRepository
import com.calberio.repository.core.data.transport.home.HomeSettingsDataSource
import com.calberio.repository.core.data.transport.home.HomeSettingsRepository
import com.calberio.repository.core.data.transport.home.HomeWidgetsRepository
import com.calberio.repository.core.data.transport.home.RemoteHomeWidgetsDataSource
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.calberio.repository.core.data.transport.networkplans.LocalNetworkPlanDataSource
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.repository.core.data.transport.networkplans.RemoteNetworkPlanDataSource
import com.calberio.repository.core.data.transport.trafficinfos.RemoteTrafficInfosDataSource
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.security.ISCrypto
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind

/**
 * Registers the core singletons (interceptors, services, data sources and repositories) in the given Koin module.
 */
internal object CoreModuleDefinition : Function1<Module, Unit> {
  /**
   * Kotlin lets a value of type (Module) -> Unit stand wherever Module.() -> Unit is expected, so
   * this object can be handed to Koin as a module's declaration block. Each call registers fresh
   * factories on the module it receives. Applying it to two modules therefore gives each module
   * its own factories and its own cached instances. Nothing here builds a bean: the method only
   * stores factories, which Koin runs later.
   */
  override fun invoke(module: Module) {
    // A factory lambda takes the scope that is resolving the bean and the parameters given to get,
    // and returns the instance. This method only stores the lambda and never calls it, so any
    // failure inside it appears at resolution time, not at registration.
    val basicInterceptorFunction: Function2<Scope, ParametersHolder, BasicInterceptor> = basicInterceptorLambda
    // The kind is recorded on the definition as metadata. The one-instance behaviour itself comes
    // from the SingleInstanceFactory created a few lines below.
    val basicInterceptorKind = Kind.Singleton
    // Binding the definition to the root scope makes it resolvable from the root and from any
    // child scope, because child scopes fall back to root definitions.
    val basicInterceptorQualifier = ScopeRegistry.rootScopeQualifier
    // The arguments are, in order: the scope qualifier, the primary type, a null qualifier, the
    // factory lambda, the kind, and an empty list of secondary types. That list stays empty unless
    // bind later adds an interface to it, which happens once in this file.
    val basicInterceptorDefinition =
            BeanDefinition(basicInterceptorQualifier, BasicInterceptor::class, null, basicInterceptorFunction, basicInterceptorKind, emptyList())
    // The key combines the primary class, the absent qualifier and the root scope, so
    // get<BasicInterceptor>() finds this factory. A lookup by a supertype, or with a named
    // qualifier, produces a different key and misses it. Registering the same class again in this
    // module would target this same key.
    val basicInterceptorKey = indexKey(basicInterceptorDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    // The factory runs the lambda on the first get and returns that cached object on every later
    // get, so all consumers share one BasicInterceptor.
    val basicInterceptorFactory = SingleInstanceFactory(basicInterceptorDefinition)
    // The mapping goes into the module's key-to-factory table, which Koin copies into its instance
    // registry when the module is loaded.
    module.saveMapping(basicInterceptorKey, basicInterceptorFactory)
    // The flag is read when this line runs, so it must be set on the module before invoke is
    // called. Setting it afterwards does not add any of these factories to the eager list. Every
    // block checks the same module-wide flag, so either all of the definitions here are eager or
    // none are.
    if (module.createdAtStart) {
      // Eager factories are instantiated when Koin starts, so an exception in their lambda
      // surfaces at startup instead of at first injection.
      module.eagerInstances.add(basicInterceptorFactory)
    }
    Pair(module, basicInterceptorFactory)

    // HttpLoggingInterceptor is keyed by its concrete OkHttp class. Only one unqualified
    // root-scope definition can therefore answer a by-type request for it, and a second
    // registration would aim at this key.
    val httpLoggingInterceptorFunction: Function2<Scope, ParametersHolder, HttpLoggingInterceptor> = httpLoggingInterceptorLambda
    val httpLoggingInterceptorKind = Kind.Singleton
    val httpLoggingInterceptorQualifier = ScopeRegistry.rootScopeQualifier
    val httpLoggingInterceptorDefinition =
            BeanDefinition(httpLoggingInterceptorQualifier, HttpLoggingInterceptor::class, null, httpLoggingInterceptorFunction, httpLoggingInterceptorKind, emptyList())
    val httpLoggingInterceptorKey = indexKey(httpLoggingInterceptorDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val httpLoggingInterceptorFactory = SingleInstanceFactory(httpLoggingInterceptorDefinition)
    module.saveMapping(httpLoggingInterceptorKey, httpLoggingInterceptorFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(httpLoggingInterceptorFactory)
    }
    Pair(module, httpLoggingInterceptorFactory)

    // V1 and V3 are distinct classes, which gives them distinct keys and separately cached
    // instances. Resolving one does not create the other.
    val instantCoreServiceV1Function: Function2<Scope, ParametersHolder, InstantCoreServiceV1> = instantCoreServiceV1Lambda
    val instantCoreServiceV1Kind = Kind.Singleton
    val instantCoreServiceV1Qualifier = ScopeRegistry.rootScopeQualifier
    val instantCoreServiceV1Definition =
            BeanDefinition(instantCoreServiceV1Qualifier, InstantCoreServiceV1::class, null, instantCoreServiceV1Function, instantCoreServiceV1Kind, emptyList())
    val instantCoreServiceV1Key = indexKey(instantCoreServiceV1Definition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val instantCoreServiceV1Factory = SingleInstanceFactory(instantCoreServiceV1Definition)
    module.saveMapping(instantCoreServiceV1Key, instantCoreServiceV1Factory)
    if (module.createdAtStart) {
      module.eagerInstances.add(instantCoreServiceV1Factory)
    }
    Pair(module, instantCoreServiceV1Factory)

    // Registration order in this method sets no creation order. Each factory runs only when it is
    // first requested or, for an eager module, when Koin starts, and it resolves its own
    // dependencies at that moment.
    val instantCoreServiceV3Function: Function2<Scope, ParametersHolder, InstantCoreServiceV3> = instantCoreServiceV3Lambda
    val instantCoreServiceV3Kind = Kind.Singleton
    val instantCoreServiceV3Qualifier = ScopeRegistry.rootScopeQualifier
    val instantCoreServiceV3Definition =
            BeanDefinition(instantCoreServiceV3Qualifier, InstantCoreServiceV3::class, null, instantCoreServiceV3Function, instantCoreServiceV3Kind, emptyList())
    val instantCoreServiceV3Key = indexKey(instantCoreServiceV3Definition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val instantCoreServiceV3Factory = SingleInstanceFactory(instantCoreServiceV3Definition)
    module.saveMapping(instantCoreServiceV3Key, instantCoreServiceV3Factory)
    if (module.createdAtStart) {
      module.eagerInstances.add(instantCoreServiceV3Factory)
    }
    Pair(module, instantCoreServiceV3Factory)

    // Worked case: the key is built from ISCrypto::class, a null qualifier and the root scope
    // qualifier. get<ISCrypto>() from any scope therefore reaches this factory, while
    // get<ISCrypto>(named("x")) builds a different key and finds nothing here.
    val isCryptoFunction: Function2<Scope, ParametersHolder, ISCrypto> = isCryptoLambda
    val isCryptoKind = Kind.Singleton
    val isCryptoQualifier = ScopeRegistry.rootScopeQualifier
    val isCryptoDefinition =
            BeanDefinition(isCryptoQualifier, ISCrypto::class, null, isCryptoFunction, isCryptoKind, emptyList())
    val isCryptoKey = indexKey(isCryptoDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val isCryptoFactory = SingleInstanceFactory(isCryptoDefinition)
    module.saveMapping(isCryptoKey, isCryptoFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(isCryptoFactory)
    }
    Pair(module, isCryptoFactory)

    // This data source is registered ahead of LineRepository. If the repository's lambda asks for
    // it, the lookup happens on demand, so swapping the two blocks would not change what gets
    // injected.
    val lineRemoteDataSourceFunction: Function2<Scope, ParametersHolder, LineRemoteDataSource> =
            lineRemoteDataSourceLambda
    val lineRemoteDataSourceKind = Kind.Singleton
    val lineRemoteDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val lineRemoteDataSourceDefinition =
            BeanDefinition(lineRemoteDataSourceQualifier, LineRemoteDataSource::class, null, lineRemoteDataSourceFunction, lineRemoteDataSourceKind, emptyList())
    val lineRemoteDataSourceKey = indexKey(lineRemoteDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val lineRemoteDataSourceFactory = SingleInstanceFactory(lineRemoteDataSourceDefinition)
    module.saveMapping(lineRemoteDataSourceKey, lineRemoteDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(lineRemoteDataSourceFactory)
    }
    Pair(module, lineRemoteDataSourceFactory)

    // As a singleton, LineRepository is one object shared by every injection site. Any state it
    // keeps is app-wide for the life of the Koin context that loaded this module.
    val lineRepositoryFunction: Function2<Scope, ParametersHolder, LineRepository> = lineRepositoryLambda
    val lineRepositoryKind = Kind.Singleton
    val lineRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val lineRepositoryDefinition =
            BeanDefinition(lineRepositoryQualifier, LineRepository::class, null, lineRepositoryFunction, lineRepositoryKind, emptyList())
    val lineRepositoryKey = indexKey(lineRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val lineRepositoryFactory = SingleInstanceFactory(lineRepositoryDefinition)
    module.saveMapping(lineRepositoryKey, lineRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(lineRepositoryFactory)
    }
    Pair(module, lineRepositoryFactory)

    // CheckDataSource and CheckDataRepository are two different classes, so their keys never
    // collide despite the similar names. Each is created once, on first request.
    val checkDataSourceFunction: Function2<Scope, ParametersHolder, CheckDataSource> = checkDataSourceLambda
    val checkDataSourceKind = Kind.Singleton
    val checkDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val checkDataSourceDefinition =
            BeanDefinition(checkDataSourceQualifier, CheckDataSource::class, null, checkDataSourceFunction, checkDataSourceKind, emptyList())
    val checkDataSourceKey = indexKey(checkDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val checkDataSourceFactory = SingleInstanceFactory(checkDataSourceDefinition)
    module.saveMapping(checkDataSourceKey, checkDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(checkDataSourceFactory)
    }
    Pair(module, checkDataSourceFactory)

    // If the lambda behind this definition throws, only requests for CheckDataRepository, and for
    // beans that depend on it, fail. The other factories stored here are unaffected.
    val checkDataRepositoryFunction: Function2<Scope, ParametersHolder, CheckDataRepository> =
            checkDataRepositoryLambda
    val checkDataRepositoryKind = Kind.Singleton
    val checkDataRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val checkDataRepositoryDefinition =
            BeanDefinition(checkDataRepositoryQualifier, CheckDataRepository::class, null, checkDataRepositoryFunction, checkDataRepositoryKind, emptyList())
    val checkDataRepositoryKey = indexKey(checkDataRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val checkDataRepositoryFactory = SingleInstanceFactory(checkDataRepositoryDefinition)
    module.saveMapping(checkDataRepositoryKey, checkDataRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(checkDataRepositoryFactory)
    }
    Pair(module, checkDataRepositoryFactory)

    // The local and remote network sources sit under two separate keys. A consumer that needs both
    // must request each type, and each one is built once.
    val networkLocalDataSourceFunction: Function2<Scope, ParametersHolder, NetworkLocalDataSource> =
            networkLocalDataSourceLambda
    val networkLocalDataSourceKind = Kind.Singleton
    val networkLocalDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val networkLocalDataSourceDefinition =
            BeanDefinition(networkLocalDataSourceQualifier, NetworkLocalDataSource::class, null, networkLocalDataSourceFunction, networkLocalDataSourceKind, emptyList())
    val networkLocalDataSourceKey = indexKey(networkLocalDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val networkLocalDataSourceFactory = SingleInstanceFactory(networkLocalDataSourceDefinition)
    module.saveMapping(networkLocalDataSourceKey, networkLocalDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(networkLocalDataSourceFactory)
    }
    Pair(module, networkLocalDataSourceFactory)

    // This registration is still lazy unless the module is eager: no network-facing object is
    // constructed merely by invoking this method.
    val networkRemoteDataSourceFunction: Function2<Scope, ParametersHolder, NetworkRemoteDataSource> =
            networkRemoteDataSourceLambda
    val networkRemoteDataSourceKind = Kind.Singleton
    val networkRemoteDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val networkRemoteDataSourceDefinition =
            BeanDefinition(networkRemoteDataSourceQualifier, NetworkRemoteDataSource::class, null, networkRemoteDataSourceFunction, networkRemoteDataSourceKind, emptyList())
    val networkRemoteDataSourceKey = indexKey(networkRemoteDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val networkRemoteDataSourceFactory = SingleInstanceFactory(networkRemoteDataSourceDefinition)
    module.saveMapping(networkRemoteDataSourceKey, networkRemoteDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(networkRemoteDataSourceFactory)
    }
    Pair(module, networkRemoteDataSourceFactory)

    // Only NetworkRepository::class is indexed. A request for one of its supertypes does not find
    // this factory unless that type is bound explicitly, as is done for the home widgets
    // repository below.
    val networkRepositoryFunction: Function2<Scope, ParametersHolder, NetworkRepository> =
            networkRepositoryLambda
    val networkRepositoryKind = Kind.Singleton
    val networkRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val networkRepositoryDefinition =
            BeanDefinition(networkRepositoryQualifier, NetworkRepository::class, null, networkRepositoryFunction, networkRepositoryKind, emptyList())
    val networkRepositoryKey = indexKey(networkRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val networkRepositoryFactory = SingleInstanceFactory(networkRepositoryDefinition)
    module.saveMapping(networkRepositoryKey, networkRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(networkRepositoryFactory)
    }
    Pair(module, networkRepositoryFactory)

    // The concrete AppNetworkManagerImpl gets its own key, so code that injects the implementation
    // class reaches this factory and its cached instance.
    val appNetworkManagerImplFunction: Function2<Scope, ParametersHolder, AppNetworkManagerImpl> =
            appNetworkManagerImplLambda
    val appNetworkManagerImplKind = Kind.Singleton
    val appNetworkManagerImplQualifier = ScopeRegistry.rootScopeQualifier
    val appNetworkManagerImplDefinition =
            BeanDefinition(appNetworkManagerImplQualifier, AppNetworkManagerImpl::class, null, appNetworkManagerImplFunction, appNetworkManagerImplKind, emptyList())
    val appNetworkManagerImplKey = indexKey(appNetworkManagerImplDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val appNetworkManagerImplFactory = SingleInstanceFactory(appNetworkManagerImplDefinition)
    module.saveMapping(appNetworkManagerImplKey, appNetworkManagerImplFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(appNetworkManagerImplFactory)
    }
    Pair(module, appNetworkManagerImplFactory)

    // AppNetworkManager has a separate factory with its own lambda and cache, distinct from the
    // AppNetworkManagerImpl factory above. Whether both requests end up returning the same object
    // depends on what appNetworkManagerLambda returns, not on these registrations.
    val appNetworkManagerFunction: Function2<Scope, ParametersHolder, AppNetworkManager> =
            appNetworkManagerLambda
    val appNetworkManagerKind = Kind.Singleton
    val appNetworkManagerQualifier = ScopeRegistry.rootScopeQualifier
    val appNetworkManagerDefinition =
            BeanDefinition(appNetworkManagerQualifier, AppNetworkManager::class, null, appNetworkManagerFunction, appNetworkManagerKind, emptyList())
    val appNetworkManagerKey = indexKey(appNetworkManagerDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val appNetworkManagerFactory = SingleInstanceFactory(appNetworkManagerDefinition)
    module.saveMapping(appNetworkManagerKey, appNetworkManagerFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(appNetworkManagerFactory)
    }
    Pair(module, appNetworkManagerFactory)

    // A single TransportDatabase instance is handed to every bean that requests it while this Koin
    // context lives. With an eager module, it is built during startup, before any repository asks
    // for it.
    val transportDatabaseFunction: Function2<Scope, ParametersHolder, TransportDatabase> =
            transportDatabaseLambda
    val transportDatabaseKind = Kind.Singleton
    val transportDatabaseQualifier = ScopeRegistry.rootScopeQualifier
    val transportDatabaseDefinition =
            BeanDefinition(transportDatabaseQualifier, TransportDatabase::class, null, transportDatabaseFunction, transportDatabaseKind, emptyList())
    val transportDatabaseKey = indexKey(transportDatabaseDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val transportDatabaseFactory = SingleInstanceFactory(transportDatabaseDefinition)
    module.saveMapping(transportDatabaseKey, transportDatabaseFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(transportDatabaseFactory)
    }
    Pair(module, transportDatabaseFactory)

    // Every injection site receives the same TripPreferences object, so any state held in it is
    // seen by all of them.
    val tripPreferencesFunction: Function2<Scope, ParametersHolder, TripPreferences> =
            tripPreferencesLambda
    val tripPreferencesKind = Kind.Singleton
    val tripPreferencesQualifier = ScopeRegistry.rootScopeQualifier
    val tripPreferencesDefinition =
            BeanDefinition(tripPreferencesQualifier, TripPreferences::class, null, tripPreferencesFunction, tripPreferencesKind, emptyList())
    val tripPreferencesKey = indexKey(tripPreferencesDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val tripPreferencesFactory = SingleInstanceFactory(tripPreferencesDefinition)
    module.saveMapping(tripPreferencesKey, tripPreferencesFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(tripPreferencesFactory)
    }
    Pair(module, tripPreferencesFactory)

    // Banners follow the local source, remote source, then repository pattern. Each of the three
    // is keyed by its own class and cached on its own.
    val localBannerDataSourceFunction: Function2<Scope, ParametersHolder, LocalBannerDataSource> =
            localBannerDataSourceLambda
    val localBannerDataSourceKind = Kind.Singleton
    val localBannerDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val localBannerDataSourceDefinition =
            BeanDefinition(localBannerDataSourceQualifier, LocalBannerDataSource::class, null, localBannerDataSourceFunction, localBannerDataSourceKind, emptyList())
    val localBannerDataSourceKey = indexKey(localBannerDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val localBannerDataSourceFactory = SingleInstanceFactory(localBannerDataSourceDefinition)
    module.saveMapping(localBannerDataSourceKey, localBannerDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(localBannerDataSourceFactory)
    }
    Pair(module, localBannerDataSourceFactory)

    // The remote banner source is distinct from the local one by type, so neither can be injected
    // in place of the other.
    val remoteBannerDataSourceFunction: Function2<Scope, ParametersHolder, RemoteBannerDataSource> =
            remoteBannerDataSourceLambda
    val remoteBannerDataSourceKind = Kind.Singleton
    val remoteBannerDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val remoteBannerDataSourceDefinition =
            BeanDefinition(remoteBannerDataSourceQualifier, RemoteBannerDataSource::class, null, remoteBannerDataSourceFunction, remoteBannerDataSourceKind, emptyList())
    val remoteBannerDataSourceKey = indexKey(remoteBannerDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val remoteBannerDataSourceFactory = SingleInstanceFactory(remoteBannerDataSourceDefinition)
    module.saveMapping(remoteBannerDataSourceKey, remoteBannerDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(remoteBannerDataSourceFactory)
    }
    Pair(module, remoteBannerDataSourceFactory)

    // BannersRepository is resolved lazily. If its lambda requests the two banner sources, they
    // are created at that moment if they do not exist yet.
    val bannersRepositoryFunction: Function2<Scope, ParametersHolder, BannersRepository> =
            bannersRepositoryLambda
    val bannersRepositoryKind = Kind.Singleton
    val bannersRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val bannersRepositoryDefinition =
            BeanDefinition(bannersRepositoryQualifier, BannersRepository::class, null, bannersRepositoryFunction, bannersRepositoryKind, emptyList())
    val bannersRepositoryKey = indexKey(bannersRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val bannersRepositoryFactory = SingleInstanceFactory(bannersRepositoryDefinition)
    module.saveMapping(bannersRepositoryKey, bannersRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(bannersRepositoryFactory)
    }
    Pair(module, bannersRepositoryFactory)

    // The home settings source and repository are separate singletons, so both are created at most
    // once per Koin context.
    val homeSettingsDataSourceFunction: Function2<Scope, ParametersHolder, HomeSettingsDataSource> =
            homeSettingsDataSourceLambda
    val homeSettingsDataSourceKind = Kind.Singleton
    val homeSettingsDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val homeSettingsDataSourceDefinition =
            BeanDefinition(homeSettingsDataSourceQualifier, HomeSettingsDataSource::class, null, homeSettingsDataSourceFunction, homeSettingsDataSourceKind, emptyList())
    val homeSettingsDataSourceKey = indexKey(homeSettingsDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val homeSettingsDataSourceFactory = SingleInstanceFactory(homeSettingsDataSourceDefinition)
    module.saveMapping(homeSettingsDataSourceKey, homeSettingsDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(homeSettingsDataSourceFactory)
    }
    Pair(module, homeSettingsDataSourceFactory)

    // Only the concrete HomeSettingsRepository class is indexed here, with no interface binding.
    val homeSettingsRepositoryFunction: Function2<Scope, ParametersHolder, HomeSettingsRepository> =
            homeSettingsRepositoryLambda
    val homeSettingsRepositoryKind = Kind.Singleton
    val homeSettingsRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val homeSettingsRepositoryDefinition =
            BeanDefinition(homeSettingsRepositoryQualifier, HomeSettingsRepository::class, null, homeSettingsRepositoryFunction, homeSettingsRepositoryKind, emptyList())
    val homeSettingsRepositoryKey = indexKey(homeSettingsRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val homeSettingsRepositoryFactory = SingleInstanceFactory(homeSettingsRepositoryDefinition)
    module.saveMapping(homeSettingsRepositoryKey, homeSettingsRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(homeSettingsRepositoryFactory)
    }
    Pair(module, homeSettingsRepositoryFactory)

    // The remote home widgets source is keyed by its own class, separate from the repository
    // definition that follows.
    val remoteHomeWidgetsDataSourceFunction: Function2<Scope, ParametersHolder, RemoteHomeWidgetsDataSource> =
            remoteHomeWidgetsDataSourceLambda
    val remoteHomeWidgetsDataSourceKind = Kind.Singleton
    val remoteHomeWidgetsDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val remoteHomeWidgetsDataSourceDefinition =
            BeanDefinition(remoteHomeWidgetsDataSourceQualifier, RemoteHomeWidgetsDataSource::class, null, remoteHomeWidgetsDataSourceFunction, remoteHomeWidgetsDataSourceKind, emptyList())
    val remoteHomeWidgetsDataSourceKey = indexKey(remoteHomeWidgetsDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val remoteHomeWidgetsDataSourceFactory = SingleInstanceFactory(remoteHomeWidgetsDataSourceDefinition)
    module.saveMapping(remoteHomeWidgetsDataSourceKey, remoteHomeWidgetsDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(remoteHomeWidgetsDataSourceFactory)
    }
    Pair(module, remoteHomeWidgetsDataSourceFactory)

    // This definition is first indexed under the concrete DefaultHomeWidgetsRepository class, like
    // every other block in this method.
    val defaultHomeWidgetsRepositoryFunction: Function2<Scope, ParametersHolder, DefaultHomeWidgetsRepository> =
            defaultHomeWidgetsRepositoryLambda
    val defaultHomeWidgetsRepositoryKind = Kind.Singleton
    val defaultHomeWidgetsRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val defaultHomeWidgetsRepositoryDefinition =
            BeanDefinition(defaultHomeWidgetsRepositoryQualifier, DefaultHomeWidgetsRepository::class, null, defaultHomeWidgetsRepositoryFunction, defaultHomeWidgetsRepositoryKind, emptyList())
    val defaultHomeWidgetsRepositoryKey = indexKey(defaultHomeWidgetsRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val defaultHomeWidgetsRepositoryFactory = SingleInstanceFactory(defaultHomeWidgetsRepositoryDefinition)
    // This primary mapping is the first of two keys for this factory. The bind call below adds
    // HomeWidgetsRepository to the definition's secondary types and saves a second mapping that
    // points to the same SingleInstanceFactory. As a result, get<HomeWidgetsRepository>() and
    // get<DefaultHomeWidgetsRepository>() return one shared instance.
    module.saveMapping(defaultHomeWidgetsRepositoryKey, defaultHomeWidgetsRepositoryFactory)
    if (module.createdAtStart) {
      // When the module is eager, the single instance created at startup then serves both keys,
      // because both keys lead to this one factory.
      module.eagerInstances.add(defaultHomeWidgetsRepositoryFactory)
    }
    // Also exposed under its HomeWidgetsRepository interface
    Pair(module, defaultHomeWidgetsRepositoryFactory).bind(HomeWidgetsRepository::class)

    // Here the remote network plan source is registered before the local one, the reverse of the
    // banner and disruption groups. The order has no effect on resolution.
    val remoteNetworkPlanDataSourceFunction: Function2<Scope, ParametersHolder, RemoteNetworkPlanDataSource> =
            remoteNetworkPlanDataSourceLambda
    val remoteNetworkPlanDataSourceKind = Kind.Singleton
    val remoteNetworkPlanDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val remoteNetworkPlanDataSourceDefinition =
            BeanDefinition(remoteNetworkPlanDataSourceQualifier, RemoteNetworkPlanDataSource::class, null, remoteNetworkPlanDataSourceFunction, remoteNetworkPlanDataSourceKind, emptyList())
    val remoteNetworkPlanDataSourceKey = indexKey(remoteNetworkPlanDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val remoteNetworkPlanDataSourceFactory = SingleInstanceFactory(remoteNetworkPlanDataSourceDefinition)
    module.saveMapping(remoteNetworkPlanDataSourceKey, remoteNetworkPlanDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(remoteNetworkPlanDataSourceFactory)
    }
    Pair(module, remoteNetworkPlanDataSourceFactory)

    // The local network plan source has its own key and cache, separate from the remote one.
    val localNetworkPlanDataSourceFunction: Function2<Scope, ParametersHolder, LocalNetworkPlanDataSource> =
            localNetworkPlanDataSourceLambda
    val localNetworkPlanDataSourceKind = Kind.Singleton
    val localNetworkPlanDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val localNetworkPlanDataSourceDefinition =
            BeanDefinition(localNetworkPlanDataSourceQualifier, LocalNetworkPlanDataSource::class, null, localNetworkPlanDataSourceFunction, localNetworkPlanDataSourceKind, emptyList())
    val localNetworkPlanDataSourceKey = indexKey(localNetworkPlanDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val localNetworkPlanDataSourceFactory = SingleInstanceFactory(localNetworkPlanDataSourceDefinition)
    module.saveMapping(localNetworkPlanDataSourceKey, localNetworkPlanDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(localNetworkPlanDataSourceFactory)
    }
    Pair(module, localNetworkPlanDataSourceFactory)

    // NetworkPlanRepository resolves whatever its lambda requests at the moment of its first get,
    // not at registration.
    val networkPlanRepositoryFunction: Function2<Scope, ParametersHolder, NetworkPlanRepository> =
            networkPlanRepositoryLambda
    val networkPlanRepositoryKind = Kind.Singleton
    val networkPlanRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val networkPlanRepositoryDefinition =
            BeanDefinition(networkPlanRepositoryQualifier, NetworkPlanRepository::class, null, networkPlanRepositoryFunction, networkPlanRepositoryKind, emptyList())
    val networkPlanRepositoryKey = indexKey(networkPlanRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val networkPlanRepositoryFactory = SingleInstanceFactory(networkPlanRepositoryDefinition)
    module.saveMapping(networkPlanRepositoryKey, networkPlanRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(networkPlanRepositoryFactory)
    }
    Pair(module, networkPlanRepositoryFactory)

    // This method registers only a remote source for traffic infos. No local traffic-infos
    // definition is created alongside it.
    val remoteTrafficInfosDataSourceFunction: Function2<Scope, ParametersHolder, RemoteTrafficInfosDataSource> =
            remoteTrafficInfosDataSourceLambda
    val remoteTrafficInfosDataSourceKind = Kind.Singleton
    val remoteTrafficInfosDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val remoteTrafficInfosDataSourceDefinition =
            BeanDefinition(remoteTrafficInfosDataSourceQualifier, RemoteTrafficInfosDataSource::class, null, remoteTrafficInfosDataSourceFunction, remoteTrafficInfosDataSourceKind, emptyList())
    val remoteTrafficInfosDataSourceKey = indexKey(remoteTrafficInfosDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val remoteTrafficInfosDataSourceFactory = SingleInstanceFactory(remoteTrafficInfosDataSourceDefinition)
    module.saveMapping(remoteTrafficInfosDataSourceKey, remoteTrafficInfosDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(remoteTrafficInfosDataSourceFactory)
    }
    Pair(module, remoteTrafficInfosDataSourceFactory)

    // TrafficInfosRepository is one shared instance for the life of the Koin context.
    val trafficInfosRepositoryFunction: Function2<Scope, ParametersHolder, TrafficInfosRepository> =
            trafficInfosRepositoryLambda
    val trafficInfosRepositoryKind = Kind.Singleton
    val trafficInfosRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val trafficInfosRepositoryDefinition =
            BeanDefinition(trafficInfosRepositoryQualifier, TrafficInfosRepository::class, null, trafficInfosRepositoryFunction, trafficInfosRepositoryKind, emptyList())
    val trafficInfosRepositoryKey = indexKey(trafficInfosRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val trafficInfosRepositoryFactory = SingleInstanceFactory(trafficInfosRepositoryDefinition)
    module.saveMapping(trafficInfosRepositoryKey, trafficInfosRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(trafficInfosRepositoryFactory)
    }
    Pair(module, trafficInfosRepositoryFactory)

    // The disruption group repeats the local, remote, then repository sequence used for banners,
    // with three independent keys.
    val localDisruptionDataSourceFunction: Function2<Scope, ParametersHolder, LocalDisruptionDataSource> =
            localDisruptionDataSourceLambda
    val localDisruptionDataSourceKind = Kind.Singleton
    val localDisruptionDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val localDisruptionDataSourceDefinition =
            BeanDefinition(localDisruptionDataSourceQualifier, LocalDisruptionDataSource::class, null, localDisruptionDataSourceFunction, localDisruptionDataSourceKind, emptyList())
    val localDisruptionDataSourceKey = indexKey(localDisruptionDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val localDisruptionDataSourceFactory = SingleInstanceFactory(localDisruptionDataSourceDefinition)
    module.saveMapping(localDisruptionDataSourceKey, localDisruptionDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(localDisruptionDataSourceFactory)
    }
    Pair(module, localDisruptionDataSourceFactory)

    // The remote disruption source differs from the local one by type, so each request returns its
    // own cached object.
    val remoteDisruptionDataSourceFunction: Function2<Scope, ParametersHolder, RemoteDisruptionDataSource> =
            remoteDisruptionDataSourceLambda
    val remoteDisruptionDataSourceKind = Kind.Singleton
    val remoteDisruptionDataSourceQualifier = ScopeRegistry.rootScopeQualifier
    val remoteDisruptionDataSourceDefinition =
            BeanDefinition(remoteDisruptionDataSourceQualifier, RemoteDisruptionDataSource::class, null, remoteDisruptionDataSourceFunction, remoteDisruptionDataSourceKind, emptyList())
    val remoteDisruptionDataSourceKey = indexKey(remoteDisruptionDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val remoteDisruptionDataSourceFactory = SingleInstanceFactory(remoteDisruptionDataSourceDefinition)
    module.saveMapping(remoteDisruptionDataSourceKey, remoteDisruptionDataSourceFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(remoteDisruptionDataSourceFactory)
    }
    Pair(module, remoteDisruptionDataSourceFactory)

    // The disruption repository is created lazily, on its first request, unless the module is
    // eager.
    val disruptionRepositoryFunction: Function2<Scope, ParametersHolder, DisruptionRepository> =
            disruptionRepositoryLambda
    val disruptionRepositoryKind = Kind.Singleton
    val disruptionRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val disruptionRepositoryDefinition =
            BeanDefinition(disruptionRepositoryQualifier, DisruptionRepository::class, null, disruptionRepositoryFunction, disruptionRepositoryKind, emptyList())
    val disruptionRepositoryKey = indexKey(disruptionRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val disruptionRepositoryFactory = SingleInstanceFactory(disruptionRepositoryDefinition)
    module.saveMapping(disruptionRepositoryKey, disruptionRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(disruptionRepositoryFactory)
    }
    Pair(module, disruptionRepositoryFactory)

    // This is the final registration. There is no try or catch in this method, so if any earlier
    // step throws, the mappings saved before it stay in the module and the later blocks are not
    // run.
    val fcmTokenRepositoryFunction: Function2<Scope, ParametersHolder, FCMTokenRepository> =
            fcmTokenRepositoryLambda
    val fcmTokenRepositoryKind = Kind.Singleton
    val fcmTokenRepositoryQualifier = ScopeRegistry.rootScopeQualifier
    val fcmTokenRepositoryDefinition =
            BeanDefinition(fcmTokenRepositoryQualifier, FCMTokenRepository::class, null, fcmTokenRepositoryFunction, fcmTokenRepositoryKind, emptyList())
    val fcmTokenRepositoryKey = indexKey(fcmTokenRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
    val fcmTokenRepositoryFactory = SingleInstanceFactory(fcmTokenRepositoryDefinition)
    module.saveMapping(fcmTokenRepositoryKey, fcmTokenRepositoryFactory)
    if (module.createdAtStart) {
      module.eagerInstances.add(fcmTokenRepositoryFactory)
    }
    Pair(module, fcmTokenRepositoryFactory)
  }
}
