/*
 * Carries a set of optional mandate values across Android parcels and Java serialization.
 * writeToParcel writes the fields strictly in declaration order, and Creator.createFromParcel
 * reads them back in that same order, so the two methods must always change together. Plain
 * strings go through writeString, enums by name, the Boolean as an int, and each RemovableField
 * through its own writeToParcel. Reading each RemovableField relies on the reflective CREATOR
 * property at the end of the file.
 */
package au.com.valrevan.repository.payto.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetTime

/**
 * The plain String? fields need no presence flag, because writeString and readString carry null
 * themselves.
 */
data class PaymentMandatePendingChanges(
    val initiatingPartyName: String?,
    val ultimateCreditor: String?,
    val description: String?,
    val debtorName: String?,
    val ultimateDebtorName: String?,
    val amount: RemovableField<BigDecimal>?,
    val maxAmount: RemovableField<BigDecimal>?,
    val firstAmount: RemovableField<BigDecimal>?,
    val lastAmount: RemovableField<BigDecimal>?,
    val frequency: PaymentMandate.Frequency?,
    val atPointInTime: RemovableField<Int>?,
    val paymentsPerPeriod: RemovableField<Int>?,
    val startDate: Instant?,
    val endDate: RemovableField<Instant>?,
    val automaticExtensionIndicator: Boolean?,
    val purpose: PaymentMandate.Purpose?,
    val transferArrangement: RemovableField<String>?,
    val debtorReference: String?,
    val firstPaymentDate: RemovableField<LocalDate>?,
    val lastPaymentDate: RemovableField<LocalDate>?,
    val paymentNotExecutedBefore: RemovableField<OffsetTime>?,
) : Parcelable, Serializable {
    /**
     * Returning 0 reports no special contents, such as file descriptors, for this object's own
     * writes.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-string field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The five strings come first, and the reader consumes five readString calls before it
        // reads any flag.
        dest.writeString(initiatingPartyName)
        dest.writeString(ultimateCreditor)
        dest.writeString(description)
        dest.writeString(debtorName)
        dest.writeString(ultimateDebtorName)
        // The reader reads this flag first: 0 yields null, and anything else hands the parcel to
        // RemovableField's creator, which must consume exactly what writeToParcel wrote here.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            amount.writeToParcel(dest, flags)
        }
        if (maxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            maxAmount.writeToParcel(dest, flags)
        }
        if (firstAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            firstAmount.writeToParcel(dest, flags)
        }
        if (lastAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastAmount.writeToParcel(dest, flags)
        }
        if (frequency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by constant name. On reading, valueOf throws
            // IllegalArgumentException for a name that is not a current constant, for example a
            // constant renamed between writing and reading.
            dest.writeString(frequency.name)
        }
        if (atPointInTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            atPointInTime.writeToParcel(dest, flags)
        }
        if (paymentsPerPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentsPerPeriod.writeToParcel(dest, flags)
        }
        // startDate has no flag. writeSerializable accepts null, and readSerializable returns null
        // for it, so the reader calls readSerializable directly with no readInt before it.
        dest.writeSerializable(startDate)
        if (endDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            endDate.writeToParcel(dest, flags)
        }
        if (automaticExtensionIndicator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean takes one int when it is null and two ints when it is present: null
            // writes 0, false writes 1 then 0, and true writes 1 then 1.
            dest.writeInt(if (automaticExtensionIndicator) 1 else 0)
        }
        if (purpose == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(purpose.name)
        }
        if (transferArrangement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            transferArrangement.writeToParcel(dest, flags)
        }
        // debtorReference sits between transferArrangement and firstPaymentDate, and it must keep
        // this position in both methods.
        dest.writeString(debtorReference)
        if (firstPaymentDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            firstPaymentDate.writeToParcel(dest, flags)
        }
        if (lastPaymentDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastPaymentDate.writeToParcel(dest, flags)
        }
        if (paymentNotExecutedBefore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentNotExecutedBefore.writeToParcel(dest, flags)
        }
    }

    /**
     * Kotlin evaluates the constructor arguments left to right, so each readInt, readString and
     * createFromParcel call consumes the parcel in the same sequence that writeToParcel produced.
     */
    class Creator : Parcelable.Creator<PaymentMandatePendingChanges> {
        /**
         * The casts are unchecked because the reflective creator returns RemovableField<*>. A
         * value of the wrong type argument is not caught here and would only fail where a field's
         * value is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) =
            PaymentMandatePendingChanges(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<BigDecimal>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<BigDecimal>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<BigDecimal>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<BigDecimal>?,
                if (parcel.readInt() == 0) null else PaymentMandate.Frequency.valueOf(parcel.readString()!!),
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<Int>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<Int>?,
                parcel.readSerializable() as Instant?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<Instant>?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PaymentMandate.Purpose.valueOf(parcel.readString()!!),
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<String>?,
                parcel.readString(),
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<LocalDate>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<LocalDate>?,
                (if (parcel.readInt() == 0) null else RemovableField.CREATOR.createFromParcel(parcel)) as RemovableField<OffsetTime>?
            )

        /**
         * Returns an array of nulls of the requested size, as Parcel does when it reads typed
         * arrays of this class.
         */
        override fun newArray(size: Int) = arrayOfNulls<PaymentMandatePendingChanges?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMandatePendingChanges> = Creator()
    }
}

/**
 * The creator that kotlin-parcelize generates for RemovableField, as a static field that Kotlin
 * code can't name directly; the creator above reads each RemovableField with it.
 */
@Suppress("UNCHECKED_CAST")
private val RemovableField.Companion.CREATOR: Parcelable.Creator<RemovableField<*>>
    get() = RemovableField::class.java.getField("CREATOR").get(null) as Parcelable.Creator<RemovableField<*>>
