package com.calberio.core.util.views

/** Marks the builders of a form's DSL: a block of one builder doesn't call another's members unqualified. */
@DslMarker
annotation class ViewBuilderMarker
