/*
 * Extension helpers over account models that turn nullable fields into display labels, a contact
 * email, read-only flags and source or status checks, treating null as false or absent.
 * buildAccountLabel and resolveEmail each pick one value by a fixed precedence; the other helpers
 * are single comparisons with no shared state.
 */
package app.accounts

import accountutil.AccountLabels
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import app.core.BsbFormatter

fun AccountDetails.isMailingReadOnly(): Boolean {
    return isMailingAddressReadOnly == false
}

fun AccountDetails.hasReadOnlyEmail(): Boolean {
    return (isEmailReadOnly == false && isProfileEmail == false)
}

/**
 * Precedence is card number, then BSB with account number, then account number alone, so a BSB
 * without an account number adds nothing. For bsb "111111" and accountNumber "1234" the result is
 * the formatted BSB, two spaces, a bar, two spaces, then "1234"; with nothing set it is an empty
 * string.
 */
fun AccountDetails.buildAccountLabel(): String {
    val accountLabel = StringBuilder()
    val hasMaskedCardNumber = !maskedCardNumber.isNullOrBlank()
    val hasBsb = !bsb.isNullOrBlank()
    val hasAccountNumber = !accountNumber.isNullOrBlank()

    if (hasMaskedCardNumber)
        accountLabel.append(AccountLabels.maskedAccountNumber(maskedCardNumber!!, AccountType.CREDIT_CARD))
    else if (hasBsb && hasAccountNumber) {
        if(!bsb.isNullOrBlank())
            accountLabel.append("${BsbFormatter.formatBsb(bsb)}  |  ")

        if (!accountNumber.isNullOrBlank())
            accountLabel.append(accountNumber)
    } else if (hasAccountNumber) {
        if (!accountNumber.isNullOrBlank())
            accountLabel.append(accountNumber)
    }
    return accountLabel.toString()
}

/**
 * The main account is the facility for a facility list, otherwise the first account, and an empty
 * account list yields null. The profile email wins; the list's own email is used only when
 * isProfileEmail is exactly false and that email is non-null.
 */
fun FacilityToAccountList.resolveEmail(userProfile: UserProfile?): String? {
    val mainAccount = if (isFacility) {
        facility
    } else {
        accounts.firstOrNull() ?: return null
    }

    val useProfileEmail = mainAccount?.isProfileEmail == true ||
            mainAccount?.isContactDetailsFromOmniChannel == true

    val emailFromAccount = mainAccount?.isProfileEmail == false && email != null

    return when {
        useProfileEmail -> userProfile?.email
        emailFromAccount -> email
        else -> null
    }
}

/**
 * The match ignores case, and a null source gives false; isPendingAccount treats status the same
 * way.
 */
fun AccountDetails.isSapAccount(): Boolean {
    return (source?.equals("sap", ignoreCase = true)) ?: false
}

fun AccountDetails.isPendingAccount(): Boolean {
    return (status?.equals("pending", ignoreCase = true)) ?: false
}
