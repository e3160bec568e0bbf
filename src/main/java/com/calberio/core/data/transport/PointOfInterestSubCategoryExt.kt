package com.calberio.core.data.transport

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.model.core.data.place.PointOfInterestSubCategory

@DrawableRes
fun PointOfInterestSubCategory.getDrawable(): Int = when (this) {
    PointOfInterestSubCategory.PLACE -> R.drawable.ic_poi_place
    PointOfInterestSubCategory.SHOP -> R.drawable.ic_poi_shop
    PointOfInterestSubCategory.POINT_OF_SALE -> R.drawable.ic_poi_point_of_sale
}

@ColorRes
fun PointOfInterestSubCategory.getColorRes(): Int = when (this) {
    PointOfInterestSubCategory.PLACE -> R.color.poi_place
    PointOfInterestSubCategory.SHOP -> R.color.poi_shop
    PointOfInterestSubCategory.POINT_OF_SALE -> R.color.poi_point_of_sale
}

/** The icon of this kind of point of interest, in white on a circle of its colour. */
fun PointOfInterestSubCategory?.getDrawableCircle(context: Context): LayerDrawable? =
    this?.let { getDrawableCircle(context, drawableResource = it.getDrawable(), backgroundColor = ContextCompat.getColor(context, it.getColorRes())) }

@JvmName("drawableCircleOf")
fun getDrawableCircle(poi: PointOfInterestSubCategory?, context: Context): LayerDrawable? = poi.getDrawableCircle(context)

/** Points of interest are drawn in circles; without a kind, the icon has no background. */
fun PointOfInterestSubCategory?.borderType(context: Context): BorderType =
    if (this == null) BorderType.None else BorderType.fromString(context.getString(R.string.mode_default_border_type))
