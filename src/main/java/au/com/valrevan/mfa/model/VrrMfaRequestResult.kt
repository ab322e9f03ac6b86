/*
 * Carries the result of a Vrr submission that may need multi-factor authentication, in one of four
 * Parcelable cases. Unlike the other cases, Success nests a VrrSubmit as a Parcelable rather than
 * a Serializable. Fail holds two optional error lists and exposes them as a
 * BusinessMacServiceThrowable. Cancel and Pending are data-free singletons. Every read in a
 * CREATOR mirrors the matching writeToParcel in order and count.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.helper.Error
import au.com.valrevan.repository.vrr.model.VrrSubmit
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class VrrMfaRequestResult : Parcelable {
    class Success(
            val vrrSubmitResponse: VrrSubmit? = null
    ) : VrrMfaRequestResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the value's class name before its contents, or a null
            // marker, and passes flags through to VrrSubmit.
            dest.writeParcelable(vrrSubmitResponse,flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(
                    parcel.readParcelable<VrrSubmit>(Success::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }


    class Fail(private val errorList: List<Error>? = null, private val newErrorList: List<Error>? = null): VrrMfaRequestResult() {

        override fun describeContents(): Int = 0

        fun getThrowable(): BusinessMacServiceThrowable {
            // Returns errors from errorList if it exists, from newErrorList if only that exists,
            // or from an empty list when both are null.
            return BusinessMacServiceThrowable.from(errorList ?: newErrorList ?: listOf())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each list is written as a presence flag, followed by its size and elements
            errorList?.let { list ->
                dest.writeInt(1)
                // Example: errorList null and newErrorList holding one error gives 0, then 1 and
                // 1, then that error.
                dest.writeInt(list.size)
                list.forEach { dest.writeSerializable(it) }
            } ?: dest.writeInt(0)

            newErrorList?.let { list ->
                dest.writeInt(1)
                dest.writeInt(list.size)
                list.forEach { dest.writeSerializable(it) }
            } ?: dest.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Fail> {
            override fun createFromParcel(parcel: Parcel): Fail {
                val errorList: MutableList<Error>? =
                        if (parcel.readInt() != 0) {
                            // The length is read only after a nonzero flag, so a null list takes
                            // up one int in the parcel.
                            val length = parcel.readInt()
                            val errorList: MutableList<Error> = mutableListOf()
                            for (i in 0 until length) {
                                errorList.add(parcel.readSerializable() as Error)
                            }
                            errorList
                        } else {
                            null
                        }

                val newErrorList: MutableList<Error>? =
                        if (parcel.readInt() != 0) {
                            // Builds the second list the same way, reading from where the first
                            // one ended.
                            val length = parcel.readInt()
                            val errorList: MutableList<Error> = mutableListOf()
                            for (i in 0 until length) {
                                errorList.add(parcel.readSerializable() as Error)
                            }
                            errorList
                        } else {
                            null
                        }

                return Fail(
                        errorList = errorList,
                        newErrorList = newErrorList
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Fail>(size)
        }
    }

    object Cancel : VrrMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A placeholder int that keeps writes and reads balanced with createFromParcel.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel? {
                // The value is discarded, and the singleton Cancel is returned.
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Pending : VrrMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The same placeholder scheme as Cancel.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending? {
                parcel.readInt()
                // Consumes the placeholder and returns the Pending singleton, so equality by
                // identity is kept.
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }
    }
}
