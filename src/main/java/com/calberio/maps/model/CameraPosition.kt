/*
 * Describes a camera as target, zoom, tilt and bearing. Both factory methods and the builder
 * create InternalCameraPosition instances.
 */
package com.calberio.maps.model

interface CameraPosition {

    val target: LatLng

    val zoom: Float

    val tilt: Float

    val bearing: Float


    companion object {

        /**
         * Tilt and bearing are not passed here, so they take whatever defaults
         * InternalCameraPosition declares.
         */
        @JvmStatic
        fun fromLatLngZoom(latLng: LatLng, zoom: Float): CameraPosition = InternalCameraPosition(
            target = latLng,
            zoom = zoom
        )


        /**
         * Bearing comes before zoom in the parameters: (latLng, 90f, 15f) gives bearing 90 and
         * zoom 15.
         */
        fun fromLatLngBearingZoom(latLng: LatLng, bearing: Float, zoom: Float): CameraPosition = InternalCameraPosition(
            target = latLng,
            zoom = zoom,
            bearing = bearing
        )

    }


    class Builder {
        private var target: LatLng? = null
        private var zoom: Float? = null
        private var bearing: Float? = null
        private var tilt: Float? = null

        fun target(target: LatLng): Builder {
            this.target = target
            return this
        }

        fun zoom(zoom: Float): Builder {
            this.zoom = zoom
            return this
        }

        fun bearing(bearing: Float): Builder {
            this.bearing = bearing
            return this
        }

        fun tilt(tilt: Float): Builder {
            this.tilt = tilt
            return this
        }

        fun build(): CameraPosition {
            // Target is required, so build throws NullPointerException if target() was never
            // called; zoom, tilt and bearing fall back to 0f.
            val target = target!!
            return InternalCameraPosition(
                target = target,
                zoom = zoom ?: 0f,
                tilt = tilt ?: 0f,
                bearing = bearing ?: 0f
            )
        }
    }

}
