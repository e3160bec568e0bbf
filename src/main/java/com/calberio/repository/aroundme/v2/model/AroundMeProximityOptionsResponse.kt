package com.calberio.repository.aroundme.v2.model

import com.google.gson.annotations.SerializedName

/** The around-me options of the network: the map's layers and styles, and the filters of the places it shows. */
data class AroundMeProximityOptionsDTO(
    @SerializedName("mapLayers") val mapLayers: List<AroundMeProximityMapLayerDTO> = emptyList(),
    @SerializedName("mapFilters") val mapFilters: List<AroundMeProximityMapFilterDTO> = emptyList()
)

/** A group of layers ("INFO"), of styles ("STYLE") or, without a category, of operators' layers. */
data class AroundMeProximityMapLayerDTO(
    @SerializedName("category") val category: String? = null,
    @SerializedName("types") val types: List<String> = emptyList(),
    @SerializedName("operators") val operators: List<String> = emptyList()
)

/** A category of places (ProximityFilters.Category) and the types of places it shows. */
data class AroundMeProximityMapFilterDTO(
    @SerializedName("category") val category: String? = null,
    @SerializedName("types") val types: List<AroundMeProximityFilterTypeDTO> = emptyList()
)

/** A type of places (ProximityFilters.Type) with its modes and operators. */
data class AroundMeProximityFilterTypeDTO(
    @SerializedName("type") val type: String? = null,
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("operators") val operators: List<String> = emptyList(),
    @SerializedName("display") val display: Boolean? = null
)
