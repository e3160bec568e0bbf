package com.ncapdevi.fragnav

/** The floating action button that a screen asks its activity to show (see HomeFabDelegate). */
open class FABOptions : NavComponentOptions
