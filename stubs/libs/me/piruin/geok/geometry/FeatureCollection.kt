package me.piruin.geok.geometry

import com.google.gson.JsonArray

/**
 * Stand-in for the GeoJSON types of me.piruin:geok, which no registry here serves: a FeatureCollection as Gson reads
 * it, with only what the app uses, the geometry of each feature (its GeoJSON type and coordinates, [longitude, latitude]).
 */
class FeatureCollection(val features: List<Feature>) {
    class Feature(val geometry: Geometry?)

    class Geometry(val type: String, val coordinates: JsonArray)
}
