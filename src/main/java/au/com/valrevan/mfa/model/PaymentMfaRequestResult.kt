/*
 * Represents the outcome of a payment request that may need multi-factor authentication as one of
 * four Android Parcelable cases, so the result can travel in a Bundle or Intent. Success holds an
 * optional payment response and control object. Fail holds up to two optional error lists, which
 * getThrowable turns into a BusinessMacServiceThrowable. Cancel and Pending hold no data. Each
 * case has its own CREATOR, whose createFromParcel must read values in the same order and count
 * that its writeToParcel wrote them.
 */
package au.com.valrevan.mfa.model

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.helper.Error
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.mfa.model.ControlDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto

/**
 * Being sealed lets callers match all four cases exhaustively with when. Any new case needs its
 * own writeToParcel and CREATOR.
 */
sealed class PaymentMfaRequestResult : Parcelable {
    class Success(
        val paymentResponseDto: PaymentResponseWrapperDto? = null,
        val paymentControl: ControlDto? = null
    ) : PaymentMfaRequestResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Both values go in as Serializable, so null is allowed. The reader must take them
            // back in this order: response first, then control.
            dest.writeSerializable(paymentResponseDto)
            dest.writeSerializable(paymentControl)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * The casts are to nullable types, so a null written above comes back as null instead
             * of failing the cast.
             */
            override fun createFromParcel(parcel: Parcel) = Success(
                    parcel.readSerializable() as PaymentResponseWrapperDto?,
                    parcel.readSerializable() as ControlDto?
            )

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }


    class Fail(private val errorList: List<Error>? = null, private val newErrorList: List<Error>? = null): PaymentMfaRequestResult() {

        override fun describeContents(): Int = 0

        /**
         * Uses errorList whenever it is non-null, even if it is empty. newErrorList is used only
         * when errorList is null, and an empty list when both are null.
         */
        fun getThrowable(): BusinessMacServiceThrowable {
            return BusinessMacServiceThrowable.from(errorList ?: newErrorList ?: listOf())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each list is written as a presence flag, followed by its size and elements
            errorList?.let { list ->
                dest.writeInt(1)
                // Example: two errors in errorList and a null newErrorList produce the ints 1 and
                // 2, then the two errors, then a final 0.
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
                            // Reached only for a nonzero flag. A list written with size 0
                            // therefore comes back as an empty list, not null, which still wins in
                            // getThrowable.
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

    object Cancel : PaymentMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This int carries no data, but createFromParcel reads it back, so both sides must
            // change together to keep the parcel aligned.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel? {
                // Discards the placeholder and returns the singleton, so identity checks against
                // Cancel still hold after unparcelling.
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Pending : PaymentMfaRequestResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same placeholder as Cancel. It is read back and discarded in createFromParcel below.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending? {
                parcel.readInt()
                // Returns the single Pending instance rather than a copy.
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }
    }
}
