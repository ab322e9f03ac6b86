package app.directdebit

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

/**
 * What the direct debit confirmation and success screens show: the loan account paid to, the
 * action taken, and the texts of the from, to, when and amount rows. It travels between the
 * screens in fragment arguments.
 */
data class ConfirmUiModel(
    val toAccount: Account,
    val actionType: TileActionType,
    val debitFromText: String?,
    val debitToText: String?,
    val whenDescription: String?,
    val amountDescription: String?
) : Serializable
