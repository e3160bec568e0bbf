package com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The stops a timeline step passes by; the roadmap's legs carry none, so it stays empty. */
class TimelineIntermediateStepsLayoutStops(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
