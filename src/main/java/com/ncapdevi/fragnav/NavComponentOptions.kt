package com.ncapdevi.fragnav

/** Options of one navigation component (toolbar, tab layout, ...) that a fragment asks its activity to show. */
interface NavComponentOptions

interface BottomBarInteraction

interface FABInteraction
