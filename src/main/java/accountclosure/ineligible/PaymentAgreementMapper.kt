/*
 * Turns payment mandates into agreement rows for the account closure screen. For each mandate it
 * derives a status and a party description, wraps them in sorting data, sorts the list with the
 * expiry comparator, and then returns only the wrapped items.
 */
package accountclosure.ineligible

import app.agreement.AgreementSortingData
import app.util3.ResourceProvider
import app.util3.describePartyPair
import app.util3.toStatus
import au.com.valrevan.accountclosure.item.ManagePaymentAgreementScenarioItem
import au.com.valrevan.banking.payto.ui.AgreementItem
import au.com.valrevan.repository.payto.model.PaymentMandate

fun List<PaymentMandate>.toScenarioItems(stringProvider: ResourceProvider): List<ManagePaymentAgreementScenarioItem> {
    return this.map { mandate ->
        val status = mandate.state.toStatus()
        val provider = stringProvider.describePartyPair(
            mandate.initiatingPartyName, mandate.ultimateCreditor
        )

        // Status, payee, pending expiry and last-updated time are copied beside the item only so
        // the comparator can order rows; a null short description becomes an empty string.
        AgreementSortingData(
            item = ManagePaymentAgreementScenarioItem(
                AgreementItem(
                    id = mandate.id,
                    status = status,
                    payee = provider,
                    shortDescription = mandate.shortDescription ?: ""
                )
            ),
            payee = provider,
            status = status,
            pendingActionExpiry = mandate.pendingActionExpiry,
            lastUpdated = mandate.lastUpdated
        )
    }.sortedWith(AgreementSortingData.expiryComparator)
        .map { it.item }
}
