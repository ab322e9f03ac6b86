/*
 * Describes one offset account linked to a home loan, with card details and balance as display
 * text, and chooses the name a tile shows for it.
 */
package facilitymap.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.valrevan.repository.accounts.model.CardStatus
import resources.R

/**
 * displayAccountName reads a string resource, so it can only be called during composition.
 */
data class LinkedOffsetAccountUIState(
    val resourceId: String? = null,
    val accountCreationDate: String? = null,
    val accountName: String? = null,
    val bsbAccountNumber: String? = null,
    val last4DigitsOfCard: String? = null,
    val cardStatus: CardStatus? = null,
    val cardImageId: Int? = null,
    val availableBalance: String? = null,
    val isJointAccountHolderAccount: Boolean = false
) {
    // Joint account holder accounts show a fixed label instead of their own name
    @Composable
    fun displayAccountName() =
        if (!isJointAccountHolderAccount) accountName else stringResource(R.string.joint_account_holder_name)
}
