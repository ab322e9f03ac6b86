/*
 * Reports the outcome of a request whose success may carry a SubmitOffsetApplicationResponse, as a
 * Parcelable sealed hierarchy of Success, Fail and a Cancel singleton. Each case writes its own
 * fields to a Parcel, and its static CREATOR reads them back in the same order, so a change to one
 * side must be mirrored in the other. Fail keeps its errors private and hands them out only
 * through getThrowable, which wraps them in a BusinessMacServiceThrowable.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.helper.Error
import au.com.valrevan.repository.ntb.model.SubmitOffsetApplicationResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class OpenSubmitOffsetApplicationMfaRequestResult : Parcelable {

    class Success(
        val submitApplication: SubmitOffsetApplicationResponse? = null,
    ) : OpenSubmitOffsetApplicationMfaRequestResult() {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Success> =
                object : Parcelable.Creator<Success> {
                    override fun createFromParcel(parcel: Parcel): Success {
                        // readSerializable returns null when null was written, so a Success built
                        // without a response round-trips with submitApplication still null, which
                        // is why the cast is nullable.
                        return Success(
                            parcel.readSerializable() as SubmitOffsetApplicationResponse?,
                        )
                    }

                    override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(submitApplication)
        }
    }

    class Fail(
        private val errorList: List<Error>? = null,
    ) : OpenSubmitOffsetApplicationMfaRequestResult() {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> =
                object : Parcelable.Creator<Fail> {
                    // Mirrors writeToParcel: a presence flag, then a count, then that many
                    // serialized Error objects. A null list (flag 0) and an empty list (flag 1,
                    // count 0) stay distinct through the round trip.
                    override fun createFromParcel(parcel: Parcel): Fail {
                        val errorList: ArrayList<Error>? =
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                val size = parcel.readInt()
                                val list = ArrayList<Error>(size)
                                repeat(size) {
                                    // Each element was written with writeSerializable, so it is
                                    // read back the same way and cast to Error. The count alone
                                    // decides how many reads happen.
                                    list.add(parcel.readSerializable() as Error)
                                }
                                list
                            }
                        return Fail(errorList)
                    }

                    override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        /**
         * A null errorList is treated as empty, so a Fail created without errors still yields a
         * throwable, built from an empty list.
         */
        fun getThrowable(): BusinessMacServiceThrowable {
            return BusinessMacServiceThrowable.from(errorList.orEmpty())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 0 and nothing more for a null list. For two errors it writes 1, then 2, then
            // the two Error objects serialized one after another.
            dest.writeInt(if (errorList == null) 0 else 1)
            errorList?.let { errorList ->
                dest.writeInt(errorList.size)
                errorList.forEach {
                    dest.writeSerializable(it)
                }
            }
        }
    }

    object Cancel : OpenSubmitOffsetApplicationMfaRequestResult() {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> =
            object : Parcelable.Creator<Cancel> {
                override fun createFromParcel(parcel: Parcel): Cancel {
                    // Discards the marker int that writeToParcel puts down, keeping the parcel
                    // aligned, and returns the single Cancel instance.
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
}
