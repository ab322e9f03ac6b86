/*
 * Carries a submission (optional template, eligibility flag, optional ineligibility reason,
 * account list) and writes it to a Parcel by hand. writeToParcel and Creator.createFromParcel must
 * use the same field order: template, flag, reason marker and name, account count, then each
 * account.
 */
package au.com.valrevan.repository.vrr.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VrrSubmit(
    val template: String? = null,
    val facilityEligible: Boolean,
    val facilityIneligibleReason: VrrSubmitFacilityIneligibiltyReason? = null,
    val accounts: List<VrrAccountSubmit>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(template)
        dest.writeInt(if (facilityEligible) 1 else 0)
        // A 0/1 marker tells the reader whether a reason name string follows; the enum travels by
        // its constant name.
        if (facilityIneligibleReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(facilityIneligibleReason.name)
        }
        // The count lets the reader presize its list and stop after exactly that many accounts.
        dest.writeInt(accounts.size)
        for (account in accounts) {
            account.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VrrSubmit> {
        override fun createFromParcel(parcel: Parcel): VrrSubmit {
            return VrrSubmit(
                parcel.readString(),
                parcel.readInt() != 0,
                when (val reasonEnum = parcel.readInt()) {
                    0 -> {
                        null
                    }
                    else -> {
                        VrrSubmitFacilityIneligibiltyReason.valueOf(parcel.readString()!!)
                    }
                },
                parcel.run {
                    val accountsSize = this.readInt()
                    ArrayList<VrrAccountSubmit>(accountsSize).apply {
                        for (i in 0 until accountsSize) {
                            add(parcelableCreator<VrrAccountSubmit>().createFromParcel(this@run))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VrrSubmit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VrrSubmit> = Creator()
    }
}
