/*
 * Parcelable term length kept as optional year, month and day strings.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FacilityTerm(
    val years: String? = null,
    val months: String? = null,
    val days: String? = null
) : Parcelable
