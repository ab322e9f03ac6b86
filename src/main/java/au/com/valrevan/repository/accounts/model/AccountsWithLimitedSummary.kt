/*
 * Parcelable wrapper around a nullable, mutable list of limited account summaries.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountsWithLimitedSummary(var accounts: List<LimitedAccountSummary>? = null): Parcelable
