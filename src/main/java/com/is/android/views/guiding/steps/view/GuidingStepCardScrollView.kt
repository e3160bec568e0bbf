package com.`is`.android.views.guiding.steps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scrolling card of a guiding step; a timeline panel inside one scrolls it when it opens. */
class GuidingStepCardScrollView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs)
