/*
 * Fills a Koin module with fourteen factory bindings, all in the root scope: three proximity
 * detail use cases, a code validation interface, an adapter, and for each of the commercial brand
 * item, car vehicle and ride sharing ad details a view model plus two bindings of its interface.
 * Each block takes the same path: a definition object goes into a BeanDefinition, the type,
 * qualifier and scope give an index key, the definition is wrapped in a FactoryInstanceFactory,
 * and the module saves that factory under the key. The blocks share only the module, and every key
 * must be unique in it because saveMapping is called without override permission. The suppression
 * lets the file compile against Koin members Kotlin would otherwise report as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.`is`.android.views.serveractionviews

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailViewModel
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.BrandItemAdapter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailViewModel
import kotlin.jvm.internal.Lambda

// Registers every MaaS related factory definition in the root scope
internal object ServerActionViewsModuleMaasRelatedModuleClosure : Lambda<Unit>(1), (Module) -> Unit { override fun invoke(module: Module) {


// The definition object is the function Koin runs to build a CodeValidationInterface whenever one
// is requested.
val def_11 = ServerActionViewsModuleMaasRelatedModuleClosure1x1
// Arguments in order are scope qualifier, primary type, qualifier (none), definition, kind and
// secondary types; the empty list means only a request for CodeValidationInterface itself finds
// this binding, not a request for any supertype.
val binding_11 = BeanDefinition<CodeValidationInterface>(
    ScopeRegistry.rootScopeQualifier, CodeValidationInterface::class, null, def_11, Kind.Factory, emptyList()
)
// The key joins primary type, qualifier and scope qualifier, so one type can be stored more than
// once only under different qualifiers.
val key_11 = indexKey(binding_11.primaryType, null, ScopeRegistry.rootScopeQualifier)
// A factory instance factory keeps no created object, so every resolution calls def_11 again and
// yields a new instance.
val factory_11 = FactoryInstanceFactory<CodeValidationInterface>(binding_11)
// With allowOverride false, a mapping already saved under key_11 is not replaced; Koin reports a
// definition override error instead.
module.saveMapping(key_11, factory_11, false)
module to factory_11


// The car, bike and kick scooter detail use cases below follow the same unqualified factory
// pattern, so each is resolved by its type alone.
val def_12 = ServerActionViewsModuleMaasRelatedModuleClosure1x2
val binding_12 = BeanDefinition<GetProximityCarStationCarDetailUseCase>(
    ScopeRegistry.rootScopeQualifier, GetProximityCarStationCarDetailUseCase::class, null, def_12, Kind.Factory, emptyList()
)
val key_12 = indexKey(binding_12.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_12 = FactoryInstanceFactory<GetProximityCarStationCarDetailUseCase>(binding_12)
module.saveMapping(key_12, factory_12, false)
module to factory_12


val def_13 = ServerActionViewsModuleMaasRelatedModuleClosure1x3
val binding_13 = BeanDefinition<GetProximityBikeStationBikeDetailUseCase>(
    ScopeRegistry.rootScopeQualifier, GetProximityBikeStationBikeDetailUseCase::class, null, def_13, Kind.Factory, emptyList()
)
val key_13 = indexKey(binding_13.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_13 = FactoryInstanceFactory<GetProximityBikeStationBikeDetailUseCase>(binding_13)
module.saveMapping(key_13, factory_13, false)
module to factory_13


val def_14 = ServerActionViewsModuleMaasRelatedModuleClosure1x4
val binding_14 = BeanDefinition<GetProximityKickScooterStationKickScooterDetailUseCase>(
    ScopeRegistry.rootScopeQualifier, GetProximityKickScooterStationKickScooterDetailUseCase::class, null, def_14, Kind.Factory, emptyList()
)
val key_14 = indexKey(binding_14.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_14 = FactoryInstanceFactory<GetProximityKickScooterStationKickScooterDetailUseCase>(binding_14)
module.saveMapping(key_14, factory_14, false)
module to factory_14


val def_15 = ServerActionViewsModuleMaasRelatedModuleClosure1x5
// This binding carries the Commercial_Brand_Item_Detail_Default qualifier: a request naming that
// qualifier reaches def_15, while a plain request for CommercialBrandItemDetailInterface reaches
// def_16.
val binding_15 = BeanDefinition<CommercialBrandItemDetailInterface>(
    ScopeRegistry.rootScopeQualifier, CommercialBrandItemDetailInterface::class, StringQualifier("Commercial_Brand_Item_Detail_Default"), def_15, Kind.Factory, emptyList()
)
// The key uses binding_15.qualifier, which makes it differ from key_16 although both share the
// interface type and root scope; without the qualifier the second saveMapping would collide with
// this one.
val key_15 = indexKey(binding_15.primaryType, binding_15.qualifier, ScopeRegistry.rootScopeQualifier)
val factory_15 = FactoryInstanceFactory<CommercialBrandItemDetailInterface>(binding_15)
module.saveMapping(key_15, factory_15, false)
module to factory_15


val def_16 = ServerActionViewsModuleMaasRelatedModuleClosure1x6
// Unqualified binding of the same interface; key_16 cannot clash with key_15 because only key_15
// includes a qualifier.
val binding_16 = BeanDefinition<CommercialBrandItemDetailInterface>(
    ScopeRegistry.rootScopeQualifier, CommercialBrandItemDetailInterface::class, null, def_16, Kind.Factory, emptyList()
)
val key_16 = indexKey(binding_16.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_16 = FactoryInstanceFactory<CommercialBrandItemDetailInterface>(binding_16)
module.saveMapping(key_16, factory_16, false)
module to factory_16


val def_17 = ServerActionViewsModuleMaasRelatedModuleClosure1x7
// Each lookup of CommercialBrandItemDetailViewModel builds a fresh one through def_17; nothing
// here keeps an instance between lookups.
val binding_17 = BeanDefinition<CommercialBrandItemDetailViewModel>(
    ScopeRegistry.rootScopeQualifier, CommercialBrandItemDetailViewModel::class, null, def_17, Kind.Factory, emptyList()
)
val key_17 = indexKey(binding_17.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_17 = FactoryInstanceFactory<CommercialBrandItemDetailViewModel>(binding_17)
module.saveMapping(key_17, factory_17, false)
module to factory_17


val def_18 = ServerActionViewsModuleMaasRelatedModuleClosure1x8
// Same qualified-plus-plain pair as the commercial brand item detail: asking with
// StringQualifier("Car_Vehicle_Detail_Default") runs def_18, asking without a qualifier runs
// def_19.
val binding_18 = BeanDefinition<CarVehicleDetailInterface>(
    ScopeRegistry.rootScopeQualifier, CarVehicleDetailInterface::class, StringQualifier("Car_Vehicle_Detail_Default"), def_18, Kind.Factory, emptyList()
)
// The qualifier is part of the key, keeping key_18 apart from key_19.
val key_18 = indexKey(binding_18.primaryType, binding_18.qualifier, ScopeRegistry.rootScopeQualifier)
val factory_18 = FactoryInstanceFactory<CarVehicleDetailInterface>(binding_18)
module.saveMapping(key_18, factory_18, false)
module to factory_18


val def_19 = ServerActionViewsModuleMaasRelatedModuleClosure1x9
val binding_19 = BeanDefinition<CarVehicleDetailInterface>(
    ScopeRegistry.rootScopeQualifier, CarVehicleDetailInterface::class, null, def_19, Kind.Factory, emptyList()
)
val key_19 = indexKey(binding_19.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_19 = FactoryInstanceFactory<CarVehicleDetailInterface>(binding_19)
module.saveMapping(key_19, factory_19, false)
module to factory_19


val def_20 = ServerActionViewsModuleMaasRelatedModuleClosure1x10
// The car vehicle detail view model, like the other view models here, is an ordinary factory, so
// two lookups never share an instance.
val binding_20 = BeanDefinition<CarVehicleDetailViewModel>(
    ScopeRegistry.rootScopeQualifier, CarVehicleDetailViewModel::class, null, def_20, Kind.Factory, emptyList()
)
val key_20 = indexKey(binding_20.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_20 = FactoryInstanceFactory<CarVehicleDetailViewModel>(binding_20)
module.saveMapping(key_20, factory_20, false)
module to factory_20


val def_21 = ServerActionViewsModuleMaasRelatedModuleClosure1x11
// Third qualified-plus-plain pair: the Ride_Sharing_Ad_Detail_Default qualifier leads to def_21, a
// plain request for RidesharingAdDetailInterface to def_22.
val binding_21 = BeanDefinition<RidesharingAdDetailInterface>(
    ScopeRegistry.rootScopeQualifier, RidesharingAdDetailInterface::class, StringQualifier("Ride_Sharing_Ad_Detail_Default"), def_21, Kind.Factory, emptyList()
)
// Building the key from the binding's qualifier keeps key_21 distinct from key_22.
val key_21 = indexKey(binding_21.primaryType, binding_21.qualifier, ScopeRegistry.rootScopeQualifier)
val factory_21 = FactoryInstanceFactory<RidesharingAdDetailInterface>(binding_21)
module.saveMapping(key_21, factory_21, false)
module to factory_21


val def_22 = ServerActionViewsModuleMaasRelatedModuleClosure1x12
val binding_22 = BeanDefinition<RidesharingAdDetailInterface>(
    ScopeRegistry.rootScopeQualifier, RidesharingAdDetailInterface::class, null, def_22, Kind.Factory, emptyList()
)
val key_22 = indexKey(binding_22.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_22 = FactoryInstanceFactory<RidesharingAdDetailInterface>(binding_22)
module.saveMapping(key_22, factory_22, false)
module to factory_22


val def_23 = ServerActionViewsModuleMaasRelatedModuleClosure1x13
val binding_23 = BeanDefinition<RidesharingAdDetailViewModel>(
    ScopeRegistry.rootScopeQualifier, RidesharingAdDetailViewModel::class, null, def_23, Kind.Factory, emptyList()
)
val key_23 = indexKey(binding_23.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_23 = FactoryInstanceFactory<RidesharingAdDetailViewModel>(binding_23)
module.saveMapping(key_23, factory_23, false)
module to factory_23


val def_24 = ServerActionViewsModuleMaasRelatedModuleClosure1x14
// The adapter is registered as a factory as well, so every resolution receives its own
// BrandItemAdapter.
val binding_24 = BeanDefinition<BrandItemAdapter>(
    ScopeRegistry.rootScopeQualifier, BrandItemAdapter::class, null, def_24, Kind.Factory, emptyList()
)
val key_24 = indexKey(binding_24.primaryType, null, ScopeRegistry.rootScopeQualifier)
val factory_24 = FactoryInstanceFactory<BrandItemAdapter>(binding_24)
module.saveMapping(key_24, factory_24, false)
module to factory_24


}}
