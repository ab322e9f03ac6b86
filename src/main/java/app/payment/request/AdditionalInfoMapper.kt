/*
 * Builds the PaymentAdditionalInfo that accompanies a payment request from a payment template, a
 * source account and a date string. buildInfoSingle looks up the source account and requests the
 * current date in yyyy-MM-dd form, then hands both to e_2.zip with a lambda that calls buildInfo.
 * buildInfo can also be called directly with an account that is already loaded, as
 * PaymentRequestMapper does.
 */
package app.payment.request

import accounts2.AccountApi
import app.payee3.PaymentManager
import Eu.e_2
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.PaymentAdditionalInfo
import au.com.valrevan.repository.transaction.model.Attachment
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Single

object AdditionalInfoMapper {
    /**
     * fromAccountId!! throws before any Single is created if the template has no source account
     * id.
     */
    fun buildInfoSingle(paymentTemplateDto: PaymentTemplateDto, accountsRepository: AccountApi, paymentModel: PaymentManager): Single<PaymentAdditionalInfo> {
        return e_2.zip(
            accountsRepository.getAccount(paymentTemplateDto.fromAccountId!!),
            paymentModel.getCurrentDate("yyyy-MM-dd"),
            { from: Account, currentDate: String ->
                buildInfo(
                    from,
                    paymentTemplateDto,
                    currentDate
                )
            }
        )
    }

    fun buildInfo(from: Account?, paymentTemplateDto: PaymentTemplateDto, currentDate: String) = PaymentAdditionalInfo().apply {
        amount = paymentTemplateDto.amount
        indexDate = currentDate
        category = paymentTemplateDto.category
        notes = paymentTemplateDto.notes
        applyAll = paymentTemplateDto.applyAll
        isInternalTransfer = paymentTemplateDto.isInternalTransferTagEnabled
        tags = paymentTemplateDto.tags
        // A null account leaves accountSource null rather than failing.
        accountSource = from?.source
        // Attachments without an id or a name are skipped; an empty result becomes null
        attachments = paymentTemplateDto.attachments?.mapNotNull {
            Attachment(
                id = it.id ?: return@mapNotNull null,
                name = it.name ?: return@mapNotNull null,
            )
        }?.takeUnless {
            it.isEmpty()
        }
    }

}
