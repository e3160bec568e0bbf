/*
 * Defines a closed set of variants, each carrying a few identifiers and able to pass through an
 * Android Parcel. Every variant writes its fields in declaration order, and its CREATOR reads them
 * back in that same order, so the two sides must always change together. Strings are read back
 * with non-null assertions, enum values travel as their names and are restored with valueOf, and
 * dates travel as Java-serialized objects.
 */
package com.calberio.model.core.data.serveractionsviews

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Being sealed, a when over these variants can be exhaustive. Each subclass names its companion
 * CREATOR, which yields the static CREATOR field that Parcel looks up when recreating a
 * Parcelable.
 */
sealed class ItemDetailContext : Parcelable {
    data class Form(val id: String, val vehicle: Vehicle) : ItemDetailContext() {
        /**
         * This enum is separate from Place.Vehicle. Only a constant's name is parcelled, so
         * reordering constants is harmless, but renaming one breaks reading of any parcel written
         * under the old name.
         */
        enum class Vehicle {
            CAR, TAXI
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // The name is written rather than the ordinal, so the reader can pair it with
            // Vehicle.valueOf.
            parcel.writeString(vehicle.name)
        }

        /**
         * Zero means the parcel carries no file descriptors or other special objects.
         */
        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Form> {
            override fun createFromParcel(parcel: Parcel): Form {
                // The reads must mirror writeToParcel, id first and then vehicle. An unknown
                // vehicle name makes valueOf throw IllegalArgumentException.
                return Form(
                    id = parcel.readString()!!,
                    vehicle = Vehicle.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Form?> {
                // Parcel uses this to allocate typed arrays, with every slot initially null.
                return arrayOfNulls(size)
            }
        }
    }

    data class Booking(val bookingId: String, val brandId: String) : ItemDetailContext() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bookingId)
            parcel.writeString(brandId)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                // Arguments are positional and both are strings, so swapping the write order would
                // silently swap bookingId and brandId instead of failing.
                return Booking(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Place(
        val placeItemId: String,
        val id: String,
        val vehicle: Vehicle
    ) : ItemDetailContext() {
        enum class Vehicle {
            CAR, BIKE, KICK_SCOOTER
        }

        /**
         * Three strings are written in order: placeItemId, id, then vehicle's name.
         * createFromParcel must read them back in exactly that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(placeItemId)
            parcel.writeString(id)
            parcel.writeString(vehicle.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel): Place {
                return Place(
                    placeItemId = parcel.readString()!!,
                    id = parcel.readString()!!,
                    vehicle = Vehicle.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CarSharingStation(val id: String, val startDate: Date, val endDate: Date) :
        ItemDetailContext() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // Date is written through Java serialization, because Parcel has no dedicated date
            // method.
            parcel.writeSerializable(startDate)
            parcel.writeSerializable(endDate)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CarSharingStation> {
            /**
             * readSerializable returns a nullable Serializable, so the cast to Date is required.
             * The two dates are read in the same order they were written, start and then end.
             */
            override fun createFromParcel(parcel: Parcel): CarSharingStation {
                return CarSharingStation(
                    id = parcel.readString()!!,
                    startDate = parcel.readSerializable() as Date,
                    endDate = parcel.readSerializable() as Date,
                )
            }

            override fun newArray(size: Int): Array<CarSharingStation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The field layout matches LockCode, but the two stay distinct types that are built by
     * different CREATORs.
     */
    data class UnlockCode(val brandId: String, val vehicleName: String) : ItemDetailContext() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
            parcel.writeString(vehicleName)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<UnlockCode> {
            override fun createFromParcel(parcel: Parcel): UnlockCode {
                return UnlockCode(
                    brandId = parcel.readString()!!,
                    vehicleName = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<UnlockCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LockCode(val brandId: String, val vehicleName: String) : ItemDetailContext() {
        /**
         * The same two strings are written in the same order as in UnlockCode.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
            parcel.writeString(vehicleName)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<LockCode> {
            override fun createFromParcel(parcel: Parcel): LockCode {
                return LockCode(
                    brandId = parcel.readString()!!,
                    vehicleName = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LockCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This variant carries a single string, so its parcel holds just one entry.
     */
    data class ReturnCode(val brandId: String) : ItemDetailContext() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ReturnCode> {
            override fun createFromParcel(parcel: Parcel): ReturnCode {
                return ReturnCode(
                    brandId = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ReturnCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AuthCode(val brandId: String) : ItemDetailContext() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AuthCode> {
            /**
             * The read reverses the single write in writeToParcel, and the non-null assertion
             * throws if the stored string is null.
             */
            override fun createFromParcel(parcel: Parcel): AuthCode {
                return AuthCode(
                    brandId = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AuthCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
