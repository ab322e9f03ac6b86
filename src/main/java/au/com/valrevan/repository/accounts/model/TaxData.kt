/*
 * Parcelable wrapper, generated by @Parcelize, around an optional Parties list.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxData(var parties: List<Parties>? = null) : Parcelable
