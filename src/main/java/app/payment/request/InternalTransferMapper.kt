/*
 * Turns a payment template into a PaymentRequest for a transfer between two of the user's own
 * accounts. buildRequestSingle fetches both accounts by id and hands them to e_2.zip, whose lambda
 * calls the private buildRequest. That method copies the template fields, fills in the from and to
 * account names and maps the schedule.
 */
package app.payment.request

import accountutil.AccountLabels
import accounts2.AccountApi
import app.payment.mapper.PaymentScheduleMapper2
import Eu.e_2
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Single

object InternalTransferMapper {

    private fun buildRequest(
        paymentTemplateDto: PaymentTemplateDto,
        from: Account,
        to: Account
    ): PaymentRequest {

        return PaymentRequest().apply {
            _checksum = paymentTemplateDto.checksum
            id = paymentTemplateDto.id

            toAccountId = paymentTemplateDto.recipient?.toAccountId
            if (paymentTemplateDto.description.orEmpty().isNotEmpty()) {
                description = paymentTemplateDto.description
                // The local val shadows the request's description property, so the truncation
                // below must assign through this.description. For example, a 20-character
                // description on an offset account is stored as its first 12 characters.
                val description = description.orEmpty()
                // Mortgage and offset accounts keep only the first 12 description characters
                if ((from.accountTypeEnum == AccountType.MORTGAGE || from.accountTypeEnum == AccountType.OFFSET)
                    && description.length > 12) {
                    this.description = description.substring(0, 12)
                }
            }
            paymentType = "internal_transfer"
            fromAccountId = from.id
            fromAccountName = from.accountName
            fromAccountEffectiveName = AccountLabels.displayNickName(from.nickname, from.product.productName)
            toAccountName = to.effectiveAccountName
            amount = paymentTemplateDto.amount

            val paymentSchedule = paymentTemplateDto.scheduleDto?.let { PaymentScheduleMapper2().map(it) }
            paymentSchedule?.let {
                // Only deferred and recurring schedules are attached. Any other mapped schedule
                // type is still recorded in scheduleType below, while schedule stays unset.
                if ("deferred" == it.scheduleType || "recurring" == it.scheduleType) {
                    schedule = it
                }
            }
            scheduleType = paymentSchedule?.scheduleType
        }
    }

    fun buildRequestSingle(paymentTemplateDto: PaymentTemplateDto, accountsRepository: AccountApi): Single<PaymentRequest> {
        val fromAccountId = paymentTemplateDto.fromAccountId
        // Both ids are forced with !!, so a template without a recipient account id or a source id
        // throws before either lookup starts.
        val toAccountId = paymentTemplateDto.recipient?.toAccountId!!
        return e_2.zip(
            accountsRepository.getAccount(fromAccountId!!),
            accountsRepository.getAccount(toAccountId),
            { from: Account, to: Account ->
                buildRequest(paymentTemplateDto, from, to)
            }
        )
    }
}
