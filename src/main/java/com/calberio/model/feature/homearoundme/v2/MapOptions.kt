/*
 * Holds map options and picks the first enabled entry from each option list.
 */
package com.calberio.model.feature.homearoundme.v2

data class MapOptions(
    val layers: List<LayerCategory>,
    val filters: List<MapFilter>,
    val styles: List<MapStyleCategory>,
    val operatorLayers: List<MapOperatorOptions>,
) {

    /**
     * Falls back to MapStyle.DEFAULT when there is no STYLE category or none of its styles is
     * enabled.
     */
    fun mapAppearanceStyle() =
        styles.firstOrNull { it.category == "STYLE" }?.styles?.firstOrNull { it.enabled }?.style
            ?: MapStyle.DEFAULT

    /**
     * Checks the types of all categories in list order and returns null if none is enabled.
     */
    fun activeLayer() = layers.flatMap { it.types }.firstOrNull { it.enabled }?.layer

    fun activeOperatorLayer() = operatorLayers.firstOrNull { it.enabled }?.operatorId
}
