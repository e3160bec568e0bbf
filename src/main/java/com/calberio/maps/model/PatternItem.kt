package com.calberio.maps.model

/**
 * One element of a stroke pattern, [length] in pixels.
 */
abstract class PatternItem(val length: Float)

class Dash(length: Float) : PatternItem(length)

class Gap(length: Float) : PatternItem(length)
