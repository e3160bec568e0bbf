package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.repository.searchplace.data.PlaceRemoteDataSource
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.repository.searchplace.data.PositionRemoteDataSource
import com.calberio.repository.searchplace.util.SearchDatabase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry

/** Module injection initializer invoke function body. */
internal object PlaceModulePlaceModuleClosure : Function1<Module, Unit> {
    override fun invoke(module: Module): Unit {
      val searchDatabaseCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.util.SearchDatabase> = PlaceModulePlaceModuleClosure1x1
      val searchDatabaseKind: Kind = Kind.Singleton
      val searchDatabaseQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val searchDatabaseSecondaryTypes: List<KClass<out Any>> = emptyList()
      val searchDatabaseDefinition: BeanDefinition<com.calberio.repository.searchplace.util.SearchDatabase> = BeanDefinition(searchDatabaseQualifier, SearchDatabase::class, null, searchDatabaseCreate, searchDatabaseKind, searchDatabaseSecondaryTypes)
      val searchDatabaseKey: String = indexKey(searchDatabaseDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val searchDatabaseFactory: SingleInstanceFactory<com.calberio.repository.searchplace.util.SearchDatabase> = SingleInstanceFactory(searchDatabaseDefinition)
      module.saveMapping(searchDatabaseKey, searchDatabaseFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(searchDatabaseFactory)
      }; Pair(module, searchDatabaseFactory)
      val placeDaoCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.PlaceDao> = PlaceModulePlaceModuleClosure1x2
      val placeDaoKind: Kind = Kind.Singleton
      val placeDaoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val placeDaoSecondaryTypes: List<KClass<out Any>> = emptyList()
      val placeDaoDefinition: BeanDefinition<com.calberio.repository.searchplace.data.PlaceDao> = BeanDefinition(placeDaoQualifier, PlaceDao::class, null, placeDaoCreate, placeDaoKind, placeDaoSecondaryTypes)
      val placeDaoKey: String = indexKey(placeDaoDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val placeDaoFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.PlaceDao> = SingleInstanceFactory(placeDaoDefinition)
      module.saveMapping(placeDaoKey, placeDaoFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(placeDaoFactory)
      }; Pair(module, placeDaoFactory)
      val placeLocalDataSourceCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.PlaceLocalDataSource> = PlaceModulePlaceModuleClosure1x3
      val placeLocalDataSourceKind: Kind = Kind.Singleton
      val placeLocalDataSourceQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val placeLocalDataSourceSecondaryTypes: List<KClass<out Any>> = emptyList()
      val placeLocalDataSourceDefinition: BeanDefinition<com.calberio.repository.searchplace.data.PlaceLocalDataSource> = BeanDefinition(placeLocalDataSourceQualifier, PlaceLocalDataSource::class, null, placeLocalDataSourceCreate, placeLocalDataSourceKind, placeLocalDataSourceSecondaryTypes)
      val placeLocalDataSourceKey: String = indexKey(placeLocalDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val placeLocalDataSourceFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.PlaceLocalDataSource> = SingleInstanceFactory(placeLocalDataSourceDefinition)
      module.saveMapping(placeLocalDataSourceKey, placeLocalDataSourceFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(placeLocalDataSourceFactory)
      }; Pair(module, placeLocalDataSourceFactory)
      val placeRemoteDataSourceCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.PlaceRemoteDataSource> = PlaceModulePlaceModuleClosure1x4
      val placeRemoteDataSourceKind: Kind = Kind.Singleton
      val placeRemoteDataSourceQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val placeRemoteDataSourceSecondaryTypes: List<KClass<out Any>> = emptyList()
      val placeRemoteDataSourceDefinition: BeanDefinition<com.calberio.repository.searchplace.data.PlaceRemoteDataSource> = BeanDefinition(placeRemoteDataSourceQualifier, PlaceRemoteDataSource::class, null, placeRemoteDataSourceCreate, placeRemoteDataSourceKind, placeRemoteDataSourceSecondaryTypes)
      val placeRemoteDataSourceKey: String = indexKey(placeRemoteDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val placeRemoteDataSourceFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.PlaceRemoteDataSource> = SingleInstanceFactory(placeRemoteDataSourceDefinition)
      module.saveMapping(placeRemoteDataSourceKey, placeRemoteDataSourceFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(placeRemoteDataSourceFactory)
      }; Pair(module, placeRemoteDataSourceFactory)
      val placeRepositoryCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.PlaceRepository> = PlaceModulePlaceModuleClosure1x5
      val placeRepositoryKind: Kind = Kind.Singleton
      val placeRepositoryQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val placeRepositorySecondaryTypes: List<KClass<out Any>> = emptyList()
      val placeRepositoryDefinition: BeanDefinition<com.calberio.repository.searchplace.data.PlaceRepository> = BeanDefinition(placeRepositoryQualifier, PlaceRepository::class, null, placeRepositoryCreate, placeRepositoryKind, placeRepositorySecondaryTypes)
      val placeRepositoryKey: String = indexKey(placeRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val placeRepositoryFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.PlaceRepository> = SingleInstanceFactory(placeRepositoryDefinition)
      module.saveMapping(placeRepositoryKey, placeRepositoryFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(placeRepositoryFactory)
      }; Pair(module, placeRepositoryFactory)
      val placeServiceCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.api.PlaceService> = PlaceModulePlaceModuleClosure1x6
      val placeServiceKind: Kind = Kind.Singleton
      val placeServiceQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val placeServiceSecondaryTypes: List<KClass<out Any>> = emptyList()
      val placeServiceDefinition: BeanDefinition<com.calberio.repository.searchplace.api.PlaceService> = BeanDefinition(placeServiceQualifier, PlaceService::class, null, placeServiceCreate, placeServiceKind, placeServiceSecondaryTypes)
      val placeServiceKey: String = indexKey(placeServiceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val placeServiceFactory: SingleInstanceFactory<com.calberio.repository.searchplace.api.PlaceService> = SingleInstanceFactory(placeServiceDefinition)
      module.saveMapping(placeServiceKey, placeServiceFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(placeServiceFactory)
      }; Pair(module, placeServiceFactory)
      val positionRemoteDataSourceCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.PositionRemoteDataSource> = PlaceModulePlaceModuleClosure1x7
      val positionRemoteDataSourceKind: Kind = Kind.Singleton
      val positionRemoteDataSourceQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val positionRemoteDataSourceSecondaryTypes: List<KClass<out Any>> = emptyList()
      val positionRemoteDataSourceDefinition: BeanDefinition<com.calberio.repository.searchplace.data.PositionRemoteDataSource> = BeanDefinition(positionRemoteDataSourceQualifier, PositionRemoteDataSource::class, null, positionRemoteDataSourceCreate, positionRemoteDataSourceKind, positionRemoteDataSourceSecondaryTypes)
      val positionRemoteDataSourceKey: String = indexKey(positionRemoteDataSourceDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val positionRemoteDataSourceFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.PositionRemoteDataSource> = SingleInstanceFactory(positionRemoteDataSourceDefinition)
      module.saveMapping(positionRemoteDataSourceKey, positionRemoteDataSourceFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(positionRemoteDataSourceFactory)
      }; Pair(module, positionRemoteDataSourceFactory)
      val geocodingRepositoryCreate: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.repository.searchplace.data.GeocodingRepository> = PlaceModulePlaceModuleClosure1x8
      val geocodingRepositoryKind: Kind = Kind.Singleton
      val geocodingRepositoryQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
      val geocodingRepositorySecondaryTypes: List<KClass<out Any>> = emptyList()
      val geocodingRepositoryDefinition: BeanDefinition<com.calberio.repository.searchplace.data.GeocodingRepository> = BeanDefinition(geocodingRepositoryQualifier, GeocodingRepository::class, null, geocodingRepositoryCreate, geocodingRepositoryKind, geocodingRepositorySecondaryTypes)
      val geocodingRepositoryKey: String = indexKey(geocodingRepositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier)
      val geocodingRepositoryFactory: SingleInstanceFactory<com.calberio.repository.searchplace.data.GeocodingRepository> = SingleInstanceFactory(geocodingRepositoryDefinition)
      module.saveMapping(geocodingRepositoryKey, geocodingRepositoryFactory)
      if (module.createdAtStart) {
        module.eagerInstances.add(geocodingRepositoryFactory)
      }; Pair(module, geocodingRepositoryFactory)
    }
  }
