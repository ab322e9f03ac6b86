package au.com.valrevan.repository.mfa.model

import android.os.Parcel
import android.os.Parcelable

import au.com.valrevan.helper.Error

import com.valrevan.service.api.exception.BusinessMacServiceThrowable

/**
 * Outcome of an MFA challenge for tasks that have no result type of their own, passed as a
 * Parcelable. Each variant supplies its own CREATOR.
 */
sealed class MfaRequestResult : Parcelable {

    object Success : MfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                // Reads back the marker written by writeToParcel, so reads and writes stay paired.
                parcel.readInt()
                return Success
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    class Fail(val errorList: List<Error>? = null) : MfaRequestResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> = object : Parcelable.Creator<Fail> {
                override fun createFromParcel(parcel: Parcel): Fail =
                    Fail(if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readSerializable() as Error })

                override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
            }
        }

        /**
         * A null errorList is treated as an empty one.
         */
        val throwable: BusinessMacServiceThrowable
            get() = BusinessMacServiceThrowable.from(errorList ?: emptyList())

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 1, the size and each error for a list, or a lone 0 for null, so null and
            // empty stay distinct.
            errorList?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { item -> dest.writeSerializable(item) }
            } ?: dest.writeInt(0)
        }
    }

    object Cancel : MfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * The challenge is still open: the user has not answered it yet.
     */
    object Pending : MfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<Pending> = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                parcel.readInt()
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * The session ended while the challenge was open.
     */
    object SessionTimeout : MfaRequestResult() {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionTimeout> = object : Parcelable.Creator<SessionTimeout> {
            override fun createFromParcel(parcel: Parcel): SessionTimeout {
                parcel.readInt()
                return SessionTimeout
            }

            override fun newArray(size: Int): Array<SessionTimeout?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
