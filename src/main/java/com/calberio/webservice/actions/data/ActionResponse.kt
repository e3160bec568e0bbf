/*
 * Holds an action description that Gson fills from JSON, and makes it Parcelable so it can travel
 * in Android parcels. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order, so the two must always change together. Each nullable Boolean and the
 * nested link is preceded by a 1/0 presence flag, and the product list is preceded by its count.
 */
package com.calberio.webservice.actions.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionResponse(
    @SerializedName("actionType") var actionType: String? = null,
    @SerializedName("elementType") val elementType: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("labelKey") val labelKey: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("mobileLink") val mobileLink: MobileLink? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("internalLink") val internalLink: Boolean? = null,
    @SerializedName("products") val products: List<Product> = listOf(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(elementType)
        // A null Boolean writes a single 0. A value writes 1 and then 1 or 0, so false gives 1,0,
        // which lets the reader tell null apart from false.
        enabled?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(labelKey)
        parcel.writeString(uri)
        // After its presence flag, the link is written inline by MobileLink's own writeToParcel
        // and read back by its CREATOR.
        mobileLink?.also { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(phoneNumber)
        internalLink?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        // The count comes first so createFromParcel knows how many Product records follow; an
        // empty list writes only 0.
        parcel.writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    data class MobileLink(@SerializedName("android") val android: String? = null) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeString(android) }
        override fun describeContents(): Int = 0
        /**
         * Reads back the single string that writeToParcel wrote.
         */
        companion object CREATOR : Parcelable.Creator<MobileLink> {
            override fun createFromParcel(parcel: Parcel) = MobileLink(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<MobileLink>(size)
        }
    }

    data class Product(
        @SerializedName("subNetworkId") val subNetworkId: String? = null,
        @SerializedName("departureId") val departureId: String? = null,
        @SerializedName("departureName") val departureName: String? = null,
        @SerializedName("arrivalId") val arrivalId: String? = null,
        @SerializedName("arrivalName") val arrivalName: String? = null
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) { 
            // Writes five strings in constructor order, matching the five reads in
            // createFromParcel.
            parcel.writeString(subNetworkId); parcel.writeString(departureId); parcel.writeString(departureName)
            parcel.writeString(arrivalId); parcel.writeString(arrivalName)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel) = Product(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Product>(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActionResponse> {
        override fun createFromParcel(parcel: Parcel): ActionResponse {
            return ActionResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { MobileLink.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.let { p ->
                    val size = p.readInt()
                    val products = mutableListOf<Product>()
                    // A size of 0 gives an empty list, and each pass reads one Product's five
                    // strings.
                    for (i in 0 until size) {
                        products.add(Product.CREATOR.createFromParcel(p))
                    }
                    products
                }
            )
        }

        override fun newArray(size: Int): Array<ActionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
