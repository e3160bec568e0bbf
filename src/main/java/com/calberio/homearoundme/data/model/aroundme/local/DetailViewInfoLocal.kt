/*
 * Carries one place's detail-view data: the DetailViewInfoDefault properties, plus a coordinate,
 * an optional Android Address, a favourite flag and an id built from the coordinate.
 */
package com.calberio.homearoundme.data.model.aroundme.local

import android.location.Address
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.DetailViewInfoDefault
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.type.StringResource

/**
 * The default id reads latLng because latLng is declared before it; for example, latitude 1.5 and
 * longitude 2.0 give "ADDRESS|1.5,2.0". Passing null explicitly leaves id null.
 */
class DetailViewInfoLocal(
    override val iconRes: Int,
    override val colorRes: Int,
    override val subTitle: StringResource?,
    override val imageUrl: String?,
    override val title: String,
    override val address: String?,
    override val distance: Int,
    override val description: String?,
    override val infoBlocks: List<DetailViewInfo.InfoBlock>,
    val latLng: LatLng,
    val id: String? = "ADDRESS|${latLng.latitude},${latLng.longitude}",
    val poiAddress: Address?,
    val isAFavorite: Boolean,
) : DetailViewInfoDefault
