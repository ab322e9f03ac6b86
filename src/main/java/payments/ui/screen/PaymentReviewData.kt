/*
 * Holds the serializable, display-ready details of a payment under review: source and destination
 * items, amount, recipient and account details, balances, date, descriptions, payee status and
 * warnings.
 */
package payments.ui.screen

import app.constants3.PayeeListItem
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import java.io.Serializable

/**
 * Plain text fields default to empty strings, while descriptions, balances, payee status,
 * important information and error or warning messages default to null, so only those can be told
 * apart as absent; amount and account numbers stay strings. Serializing an instance also
 * serializes both PayeeListItem values and the payee status, so those types must be serializable
 * too.
 */
data class PaymentReviewData(val fromPayable: PayeeListItem? = null,
                             val toPayable: PayeeListItem? = null,
                             val amount: String = "",
                             val recipientName: String = "",
                             val recipientAccountName: String = "",
                             val bsb: String = "",
                             val accountNumber: String = "",
                             val descriptionForYou: String? = null,
                             val descriptionForPayment: String? = null,
                             val fromAccount: String = "",
                             val fromAccountBsb: String = "",
                             val fromAccountNumber: String = "",
                             val fromAccountBalance: String? = null,
                             val toAccountBalance: String? = null,
                             val paymentDate: String = "",
                             val paymentProcessingInfo: String = "",
                             val paymentType: String = "",
                             val payeeStatus: MboPayeeDto.PayeeStatus? = null,
                             val importantInformation: String? = null,
                             val serviceErrorFrom: String? = null,
                             val serviceErrorTo: String? = null,
                             val copWarning: String? = null) : Serializable
