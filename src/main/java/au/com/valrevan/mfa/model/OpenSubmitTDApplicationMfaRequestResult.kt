/*
 * Wraps the result of a request whose success may carry a SubmitTDApplicationResponse, as a
 * Parcelable sealed hierarchy of Success, Fail and a Cancel singleton. Success stores its response
 * through Java serialization. Fail writes a null flag, a count and each Error, and Cancel writes
 * one marker int. Every CREATOR reads its case back field by field in the order written. Errors
 * stay private to Fail and leave it only as a BusinessMacServiceThrowable from getThrowable.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.helper.Error
import au.com.valrevan.repository.termdeposit.model.SubmitTDApplicationResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

sealed class OpenSubmitTDApplicationMfaRequestResult : Parcelable {

    class Success(
        val submitApplication: SubmitTDApplicationResponse? = null,
    ) : OpenSubmitTDApplicationMfaRequestResult() {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Success> =
                object : Parcelable.Creator<Success> {
                    override fun createFromParcel(parcel: Parcel): Success {
                        return Success(
                            parcel.readSerializable() as SubmitTDApplicationResponse?,
                        )
                    }

                    override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The response goes through Java serialization. A null response is written as null and
            // read back as null, matching the nullable cast in the creator.
            dest.writeSerializable(submitApplication)
        }
    }

    class Fail(
        private val errorList: List<Error>? = null,
    ) : OpenSubmitTDApplicationMfaRequestResult() {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> =
                object : Parcelable.Creator<Fail> {
                    override fun createFromParcel(parcel: Parcel): Fail {
                        val errorList: ArrayList<Error>? =
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                val size = parcel.readInt()
                                val list = ArrayList<Error>(size)
                                repeat(size) {
                                    // Read with readSerializable because each element was written
                                    // with writeSerializable. The loop runs exactly the written
                                    // count of times.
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
         * Converts the stored errors into a BusinessMacServiceThrowable, passing an empty list
         * when errorList is null.
         */
        fun getThrowable(): BusinessMacServiceThrowable {
            return BusinessMacServiceThrowable.from(errorList.orEmpty())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (errorList == null) 0 else 1)
            // Only a non-null list writes its size and elements. An empty list writes 1 and 0, and
            // the creator restores it as an empty list rather than null.
            errorList?.let { errorList ->
                dest.writeInt(errorList.size)
                errorList.forEach {
                    dest.writeSerializable(it)
                }
            }
        }
    }

    object Cancel : OpenSubmitTDApplicationMfaRequestResult() {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> =
            object : Parcelable.Creator<Cancel> {
                override fun createFromParcel(parcel: Parcel): Cancel {
                    // Reads and ignores the single marker int written below, then returns the
                    // shared Cancel object so identity comparisons hold after unparcelling.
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
