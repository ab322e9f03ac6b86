/*
 * Holds a parcelable facility summary where every field is nullable and defaults to null, so a
 * partly filled summary can still be built and passed around.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FacilitySummary(
    val resourceId: String? = null,
    val changeStateId: String? = null,
    val status: String? = null,
    val startDate: String? = null,
    val termDetails: TermDetails? = null,
    val lenderOfRecord: String? = null,
    val packageId: String? = null,
    val settlementDate: String? = null,
    val settlementNotificationDate: String? = null,
    val documentationType: String? = null
) : Parcelable
