package com.calberio.maps.model

/**
 * The shape of the ends of a [Polyline].
 */
abstract class Cap

class RoundCap : Cap()

class ButtCap : Cap()
