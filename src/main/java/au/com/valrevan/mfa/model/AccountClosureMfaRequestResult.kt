/*
 * Models the four outcomes of an account-closure MFA request as a sealed Parcelable hierarchy, so
 * a result can travel in a Bundle or Intent. Each subtype has its own CREATOR, and its
 * createFromParcel must read exactly what its writeToParcel wrote, in the same order. Success
 * carries optional response data and Fail an optional error list. Denied and Cancel are singletons
 * with no data.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable

import au.com.valrevan.helper.Error

import com.valrevan.service.api.account.model.CloseAccountResponseData
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class AccountClosureMfaRequestResult : Parcelable {

    /**
     * The response data is written as a single Serializable, and a null value reads back as null.
     */
    class Success(val closeAccountResponseData: CloseAccountResponseData? = null) : AccountClosureMfaRequestResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success = Success(parcel.readSerializable() as CloseAccountResponseData?)

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(closeAccountResponseData)
        }
    }

    class Fail(val errorList: List<Error>? = null) : AccountClosureMfaRequestResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> = object : Parcelable.Creator<Fail> {
                // Reads the presence flag first and only then the count, matching writeToParcel. A
                // flag of 0 gives a null list, not an empty one.
                override fun createFromParcel(parcel: Parcel): Fail =
                        Fail(if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readSerializable() as Error })

                override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
            }
        }

        /**
         * Built again on each access. A null errorList is passed on as an empty list.
         */
        val throwable: BusinessMacServiceThrowable
            get() = BusinessMacServiceThrowable.from(errorList ?: emptyList())

        override fun describeContents(): Int = 0

        /**
         * Layout is a 1 or 0 presence flag, then the size, then each Error as a Serializable. For
         * example, two errors write 1, 2, error, error, while null writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            errorList?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item -> dest.writeSerializable(item) }
            } ?: dest.writeInt(0)
        }
    }

    object Denied : AccountClosureMfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Denied> = object : Parcelable.Creator<Denied> {
            // Reads and discards the placeholder int written by writeToParcel, then returns the
            // singleton, so no new instance is created.
            override fun createFromParcel(parcel: Parcel): Denied {
                parcel.readInt()
                return Denied
            }

            override fun newArray(size: Int): Array<Denied?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a placeholder 1 that createFromParcel reads and discards.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Cancel : AccountClosureMfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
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

        /**
         * Uses the same placeholder scheme as Denied, so reading and writing stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
