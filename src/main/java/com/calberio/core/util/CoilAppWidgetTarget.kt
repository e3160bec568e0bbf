/*
 * A Coil target for home-screen widgets. It draws the loaded image into a bitmap, sets it on one
 * image view of the given RemoteViews and pushes these views to every widget id given. Instances
 * are made only through onViewId.
 */
package com.calberio.core.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target

/**
 * A Coil target that puts the loaded image in the view [viewId] of home-screen widgets and updates them.
 */
class CoilAppWidgetTarget private constructor(
    @IdRes private val viewId: Int,
    private val widgetIds: IntArray,
    private val context: Context,
    private val remoteViews: RemoteViews
) : Target {

    override fun onSuccess(result: Drawable) {
        // Some drawables report no intrinsic size (-1); they are drawn at 1×1 so toBitmap gets a
        // valid size.
        val width = result.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = result.intrinsicHeight.takeIf { it > 0 } ?: 1
        remoteViews.setImageViewBitmap(viewId, result.toBitmap(width, height))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetIds, remoteViews)
    }

    companion object {
        /**
         * Boxed ids become an IntArray for updateAppWidget, and only the application context is
         * kept.
         */
        fun onViewId(@IdRes viewId: Int, widgetIds: Array<Int>, context: Context, remoteViews: RemoteViews): CoilAppWidgetTarget =
            CoilAppWidgetTarget(viewId, widgetIds.toIntArray(), context.applicationContext, remoteViews)
    }
}
