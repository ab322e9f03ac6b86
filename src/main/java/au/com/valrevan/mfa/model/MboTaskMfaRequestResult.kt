/*
 * Carries the outcome of a request as one of four Parcelable cases, so it can be written into and
 * restored from an Android Parcel. The three singleton cases each write a single marker int. When
 * read back, each consumes that int and returns the existing object, so `is` checks and `==` still
 * match after unparcelling. Fail carries error codes and a retry flag, and its creator reads them
 * back in exactly the order writeToParcel wrote them.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable

sealed class MboTaskMfaRequestResult : Parcelable {

    object Success : MboTaskMfaRequestResult() {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Success> =
            object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    // Consumes the marker int written by writeToParcel so the parcel stays aligned
                    // for anything that follows. The value is ignored and the singleton is
                    // returned.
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

    object Pending : MboTaskMfaRequestResult() {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Pending> =
            object : Parcelable.Creator<Pending> {
                override fun createFromParcel(parcel: Parcel): Pending {
                    parcel.readInt()
                    return Pending
                }

                override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value matched by the readInt in this object's creator, so the writer and
            // the reader must change together.
            dest.writeInt(1)
        }
    }

    object Cancel : MboTaskMfaRequestResult() {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> =
            object : Parcelable.Creator<Cancel> {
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

    data class Fail(
        val errorCodes: List<String>,
        val isRetryableError: Boolean,
    ) : MboTaskMfaRequestResult() {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> =
                object : Parcelable.Creator<Fail> {
                    // Reads fields in writeToParcel order, the string list first and then the
                    // flag. For example, Fail(["E1"], true) writes the list followed by 1 and
                    // reads back as Fail(["E1"], true).
                    override fun createFromParcel(parcel: Parcel): Fail {
                        return Fail(
                            errorCodes = parcel.createStringArrayList()!!,
                            isRetryableError = parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<Fail?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(errorCodes)
            // The boolean is stored as an int, and the creator treats any nonzero value as true.
            dest.writeInt(if (isRetryableError) 1 else 0)
        }
    }
}
