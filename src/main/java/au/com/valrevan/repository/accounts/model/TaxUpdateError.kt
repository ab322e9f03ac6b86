/*
 * Wraps a mutable, nullable list of parties as a parcelable value.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxUpdateError(
        var parties: List<Parties>? = null
) : Parcelable
