/*
 * Wraps the result of submitting an application under multi-factor authentication as one of four
 * Parcelable cases. Success holds an optional NtbSubmitApplicationResponse, and Fail holds two
 * optional error lists that getThrowable converts to a BusinessMacServiceThrowable. Cancel and
 * Pending are singletons with no data. The parcel layout of each case is defined only by its
 * writeToParcel and CREATOR pair, so the two must stay in step.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.helper.Error
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class SubmitApplicationMfaRequestResult : Parcelable {
    class Success(
            val submitApplication: NtbSubmitApplicationResponse? = null
    ) : SubmitApplicationMfaRequestResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A single Serializable value, possibly null. The reader below takes back exactly one
            // value.
            dest.writeSerializable(submitApplication)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * A null submitApplication round-trips as null through the nullable cast.
             */
            override fun createFromParcel(parcel: Parcel) = Success(
                    parcel.readSerializable() as NtbSubmitApplicationResponse?
            )

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }


    class Fail(private val errorList: List<Error>? = null, private val newErrorList: List<Error>? = null): SubmitApplicationMfaRequestResult() {

        override fun describeContents(): Int = 0

        fun getThrowable(): BusinessMacServiceThrowable {
            // Precedence is errorList if non-null, then newErrorList, then an empty list. A
            // present but empty errorList therefore hides any errors in newErrorList.
            return BusinessMacServiceThrowable.from(errorList ?: newErrorList ?: listOf())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each list is written as a presence flag, followed by its size and elements
            errorList?.let { list ->
                dest.writeInt(1)
                // The size must precede the elements because the reader uses it as the loop bound.
                // A flag of 0 is followed by nothing.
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
                            val length = parcel.readInt()
                            val errorList: MutableList<Error> = mutableListOf()
                            for (i in 0 until length) {
                                // Each element must have been written as a Serializable Error.
                                // Otherwise the cast fails here.
                                errorList.add(parcel.readSerializable() as Error)
                            }
                            errorList
                        } else {
                            null
                        }

                val newErrorList: MutableList<Error>? =
                        if (parcel.readInt() != 0) {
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

    object Cancel : SubmitApplicationMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written only so the parcel is not empty. createFromParcel consumes it without
            // checking its value.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel? {
                parcel.readInt()
                // Hands back the existing object, keeping a single Cancel instance per process.
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Pending : SubmitApplicationMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Mirrors Cancel: one ignored int.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending? {
                parcel.readInt()
                // Returns the Pending singleton after consuming the placeholder.
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }
    }
}
