package accountutil

import app.util3.DateUtils
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.Borrower
import java.math.BigDecimal

/**
 * Helpers of the account details rows (app/account/detail/AccountDetailsItemsBuilder), written from
 * that caller.
 */

/** A variable-rate line of credit: its minimum monthly repayment is shown instead of the type's. */
fun Account.isLocVariable(): Boolean = accountType == "loc_variable"

/** The borrowers' names, each as "first middle last", separated by commas. */
fun joinBorrowerNames(borrowers: List<Borrower>): String =
    borrowers.joinToString(", ") { borrower ->
        listOfNotNull(borrower.firstName, borrower.middleName, borrower.lastName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }

/** The balance as money text; no amount gives an empty text. */
fun BigDecimal?.formatBalance(): String = this?.let { DateUtils.formatBalance(it) }.orEmpty()
