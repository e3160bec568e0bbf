package com.calberio.core.util.views

/** A builder of views (ViewBuilder). */
interface BaseViewBuilder
