package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.valrevan.service.api.account.model.AccountProductType
import kotlinx.parcelize.Parcelize

/**
 * The few details kept of an account that is no longer open: its names, product, identifiers,
 * the dates it was opened and closed, and its status value.
 */
@Parcelize
data class LimitedAccountSummary(
    val accountName: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val productType: AccountProductType? = null,
    val accountIdentifiers: AccountIdentifiers? = null,
    val openDate: String? = null,
    val closedDate: String? = null,
    val status: String? = null
) : Parcelable
