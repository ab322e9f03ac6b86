/*
 * Turns a payment template addressed to a payee into a PaymentRequest, including its additional
 * info. buildRequestSingle loads the source account, turns a failed lookup into an empty option,
 * and passes it with the yyyy-MM-dd current date to e_2.zip. The zip lambda calls buildRequest
 * with an account that may be null. buildRequest converts the template's payee DTO and fills the
 * payee-specific fields by payment type. It then adds the source-account details, amount and
 * schedule, plus the info from AdditionalInfoMapper.buildInfo.
 */
package app.payment.request

import accountutil.AccountLabels
import accounts2.AccountApi
import app.option.None
import app.option.Option
import app.payee3.PaymentManager
import app.payee3.PaymentModel
import app.payment.mapper.PaymentScheduleMapper2
import rx.toOptionalSingle
import Eu.e_2
import payee3.PayeeFromDtoMapper
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.helper.isEftRequired
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Single

object PaymentRequestMapper {

    private fun buildRequest(
        paymentTemplateDto: PaymentTemplateDto,
        from: Account?,
        currentDate: String
    ): PaymentRequest {

        val payee: Payee? = paymentTemplateDto.recipient?.toPayee?.let {
            PayeeFromDtoMapper().toPayee(it)
        }

        return PaymentRequest().apply {
            _checksum = paymentTemplateDto.checksum
            // The template id is copied only for edits, so a new payment request carries no id.
            if (paymentTemplateDto.isEdit) {
                id = paymentTemplateDto.id
            }

            // A null payee, or a payment type other than these three, leaves paymentType and all
            // payee fields unset.
            when (payee?.paymentType) {
                "bpay" -> {
                    billerCode = payee.billerCode
                    // A non-empty template reference overrides the payee's stored reference; an
                    // empty or null one falls back to it.
                    referenceNumber =
                        if (paymentTemplateDto.reference.orEmpty().isNotEmpty())
                            paymentTemplateDto.reference else payee.reference
                    if (paymentTemplateDto.description.orEmpty().isNotEmpty()) {
                        description = paymentTemplateDto.description
                    }
                    paymentType = "bpay"
                }

                "npp" -> {
                    payId = payee.payId
                    payIdType = payee.payIdType
                    payIdName = payee.payIdName
                    if (paymentTemplateDto.description.orEmpty().isNotEmpty()) {
                        description = paymentTemplateDto.description
                    }
                    paymentType = "npp"
                    endToEndId = paymentTemplateDto.endToEndId
                }

                "funds_transfer" -> {
                    toAccountNumber = payee.formattedAccountNumber
                    bsbCode = payee.bsb
                    if (paymentTemplateDto.description.orEmpty().isNotEmpty()) {
                        description = paymentTemplateDto.description
                    }
                    paymentType = "funds_transfer"
                    // eftCode is the template's eft only when isEftRequired() is true, and null
                    // otherwise.
                    eftCode = paymentTemplateDto.isEftRequired().let {
                        if (it) paymentTemplateDto.eft else null
                    }
                }
            }

            from?.let {
                // This runs after the when block, so the 12-character limit applies to whichever
                // description a branch set. Without a source account, no truncation happens and
                // the from-account fields are not set.
                val description = description.orEmpty()
                // Mortgage and offset accounts keep only the first 12 description characters
                if ((it.accountTypeEnum == AccountType.MORTGAGE || it.accountTypeEnum == AccountType.OFFSET)
                    && description.length > 12) {
                    this.description = description.substring(0, 12)
                }

                accountType = it.accountType
                fromAccountId = it.id
                fromAccountEffectiveName = AccountLabels.displayNickName(it.nickname, it.product.productName)
                fromAccountName = it.accountName
                fromAccountNumber = it.accountNumber
            }
            toAccountName = payee?.effectiveAccountName
            amount = paymentTemplateDto.amount

            // This is the same schedule handling as the internal transfer: only deferred and
            // recurring schedules are attached, yet scheduleType records whatever type was mapped.
            val paymentSchedule = paymentTemplateDto.scheduleDto?.let { PaymentScheduleMapper2().map(it) }
            paymentSchedule?.let {
                if ("deferred" == it.scheduleType || "recurring" == it.scheduleType) {
                    schedule = it
                }
            }
            scheduleType = paymentSchedule?.scheduleType
            // The same possibly null account is passed on, so accountSource in the info is null
            // when the lookup failed.
            paymentAdditionalInfo = AdditionalInfoMapper.buildInfo(from, paymentTemplateDto, currentDate)
        }
    }

    fun buildRequestSingle(paymentTemplateDto: PaymentTemplateDto, accountsRepository: AccountApi, paymentModel: PaymentModel): Single<PaymentRequest> {
        return e_2.zip(
            // A failed account lookup yields an empty option
            accountsRepository.getAccount(paymentTemplateDto.fromAccountId!!).toOptionalSingle()
                .onErrorReturnItem(None),
            paymentModel.getCurrentDate("yyyy-MM-dd"),
            { accountOption: Option<Account>, currentDate: String ->
                buildRequest(paymentTemplateDto, accountOption.getOrNull(), currentDate)
            }
        )
    }

}
