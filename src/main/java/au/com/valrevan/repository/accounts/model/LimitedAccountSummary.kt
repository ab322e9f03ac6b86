package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.valrevan.service.api.account.model.AccountProductType
import kotlinx.parcelize.Parcelize

/**
 * The few details the app keeps for an account it can no longer fully load, such as a closed one.
 * Fields follow the order in which LimitedAccountSummaryMapper fills them; status holds only the
 * status value.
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
