/*
 * Models the outcomes of a CMA joint-account MFA request as a sealed Parcelable hierarchy. Success
 * holds optional new account data, Fail holds a non-null error list, and Cancel, Pending and
 * PendingPega are singletons with no data. Each subtype's CREATOR reads back exactly the fields
 * its writeToParcel writes, in the same order, so a change to one side needs the same change to
 * the other. Unlike the account-closure result, Fail here has no presence flag because its list
 * cannot be null.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable

import au.com.valrevan.helper.Error
import au.com.valrevan.repository.accounts.model.NewCMAAccountData

import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class CmaJointMfaRequestResult : Parcelable {

    /**
     * resource may be null. It is written as one Serializable, and a null value reads back as
     * null.
     */
    class Success(val resource: NewCMAAccountData?) : CmaJointMfaRequestResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success = Success(parcel.readSerializable() as NewCMAAccountData?)

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(resource)
        }
    }

    class Fail(val errorList: List<Error>) : CmaJointMfaRequestResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> = object : Parcelable.Creator<Fail> {
                // The leading int is the item count. An empty list writes 0, so the range is empty
                // and an empty list comes back.
                override fun createFromParcel(parcel: Parcel): Fail =
                        Fail((0 until parcel.readInt()).map { parcel.readSerializable() as Error })

                override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
            }
        }

        /**
         * Recomputed from errorList on every access.
         */
        val throwable: BusinessMacServiceThrowable
            get() = BusinessMacServiceThrowable.from(errorList)

        override fun describeContents(): Int = 0

        /**
         * Layout is the size followed by each Error as a Serializable. For three errors that is 3,
         * then three entries.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(errorList.size)
            errorList.forEach { item -> dest.writeSerializable(item) }
        }
    }

    object Cancel : CmaJointMfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
            // Discards the placeholder int from writeToParcel and returns the singleton.
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Uses the same placeholder layout as Cancel. The singleton identity survives unparcelling
     * because createFromParcel returns the object itself.
     */
    object Pending : CmaJointMfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Pending> = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                parcel.readInt()
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Differs from Pending only by type. It parcels the same single placeholder int, so callers
     * must tell the two apart by type alone.
     */
    object PendingPega : CmaJointMfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<PendingPega> = object : Parcelable.Creator<PendingPega> {
            override fun createFromParcel(parcel: Parcel): PendingPega {
                parcel.readInt()
                return PendingPega
            }

            override fun newArray(size: Int): Array<PendingPega?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
