/*
 * Wraps a nullable list of Collateral for Parcel transport. writeToParcel writes a presence flag,
 * then the count, then each item using Collateral's own layout. createFromParcel reads the values
 * back in the same sequence.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcel
import android.os.Parcelable

data class CollateralList(
    val collateralList: List<Collateral>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0. A non-null list, even an empty one, writes 1 and its size, so
        // two items give 1, 2 and then twenty strings.
        collateralList?.let {
            parcel.writeInt(1)
            parcel.writeInt(collateralList.size)
            collateralList.forEach {
                // Items have no separators, so reading depends on Collateral writing a fixed ten
                // strings.
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollateralList> {
        override fun createFromParcel(parcel: Parcel): CollateralList {
            // A leading 0 marks a null list; otherwise the size follows, then the items
            val list: ArrayList<Collateral>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // Presizes the list to the count that was written.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(Collateral.CREATOR.createFromParcel(parcel))
                }
            }
            return CollateralList(list)
        }

        override fun newArray(size: Int): Array<CollateralList?> {
            return arrayOfNulls(size)
        }
    }
}
