/*
 * Camera state for the CameraPosition interface, with tilt and bearing defaulting to zero.
 */
package com.calberio.maps.model

internal data class InternalCameraPosition(
    override val target: LatLng,
    override val zoom: Float,
    override val tilt: Float = 0f,
    override val bearing: Float = 0f
) : CameraPosition
