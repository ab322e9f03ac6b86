package payment.validation

import accountutil.isCreditCard
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.helper.isPayIdPayment
import com.valrevan.service.api.payment.helper.isScheduled
import com.valrevan.service.api.payment.model.PaymentTemplateDto

/**
 * Returns true only when the template can be used with the given accounts. A null from account
 * always gives false.
 */
fun PaymentTemplateDto.isEligible(
    fromAccount: Account?,
    internalTransferToAccount: Account?
): Boolean {
    // We can't make any decision unless we have the 'from' account
    if (fromAccount == null) return false

    // Internal transfers are judged on the destination account. Other payments are judged on the
    // template's payee.
    return if (this.isInternalTransfer()) {
        fromAccount.isFromSap() &&
                !fromAccount.isHomeLoanAccount() &&
                !isScheduled() &&
                // The destination must not be a credit card and must have a BSB
                internalTransferToAccount != null && !internalTransferToAccount.isCreditCard() &&
                internalTransferToAccount?.bsb?.isBlank() == false

    } else {
        // A null recipient or payee fails the BSB check below, so the template is not eligible.
        val toPayee = recipient?.toPayee

        // Delayed payments are treated the same as scheduled ones
        !isPayIdPayment() &&
                !isScheduled() &&
                !isPaymentDelayed &&
                !isPaymentDelayedForNewPayee &&

                fromAccount.isFromSap() &&
                !fromAccount.isHomeLoanAccount() &&
                toPayee?.billerCode?.isBlank() != false &&

                // Without a biller code, allow only if the payee's BSB is not blank.
                toPayee?.bsb?.isBlank() == false
    }
}
