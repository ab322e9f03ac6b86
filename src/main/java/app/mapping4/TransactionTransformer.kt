/*
 * Converts a TransactionDto into a Transaction. Id, account id, date and amount go into the
 * constructor: a blank id is replaced by a random UUID, and a missing account id or date throws
 * MessageException. Everything else is set afterwards. Status, classifier and transfer type are
 * narrowed to fixed sets of values, blank payee and PayID strings are dropped, and attachments and
 * schedules go through their own mappers.
 */
package app.mapping4

import app.attachment2.AttachmentMapper
import app.errors8.MessageException
import app.mfa.ControlType
import app.payment.mapper.ScheduleMapper
import au.com.valrevan.repository.transaction.model.Transaction
import com.valrevan.service.api.transaction.model.ReceiptPaymentType
import com.valrevan.service.api.transaction.model.TransactionDto
import java.math.BigDecimal
import java.util.UUID

class TransactionTransformer {

    private val scheduleTransformer = ScheduleMapper()
    private val attachmentMapper = AttachmentMapper()

    /**
     * Prefers transactionDate over paymentDate and keeps only the first 10 characters: a
     * 19-character timestamp is cut to 10, while a shorter string passes through unchanged. Null
     * comes back only when both are null.
     */
    private fun resolveDate(dto: TransactionDto): String? {
        var date: String? = null

        if (dto.transactionDate != null) {
            date = dto.transactionDate
        } else if (dto.paymentDate != null) {
            date = dto.paymentDate
        }

        if (date != null && date.length >= 10) {
            date = date.substring(0, 10)
        }

        return date
    }

    /**
     * Known classifiers map to themselves, and any other value, null included, becomes one fixed
     * fallback string, so mClassifier only ever holds one of nine values.
     */
    private fun normaliseClassifier(classifier: String?): String {
        return when (classifier) {
            "funds_transfer" -> "funds_transfer"
            "creditcard_cash_advance" -> "creditcard_cash_advance"
            "creditcard_retail_purchase" -> "creditcard_retail_purchase"
            "withdrawal_ofi" -> "withdrawal_ofi"
            "bpay" -> "bpay"
            "debit_card" -> "debit_card"
            "funds_internal" -> "funds_internal"
            "deposit" -> "deposit"
            else -> "unknonwn"
        }
    }

    /**
     * Only the three known statuses pass through; anything else, null included, becomes "not set".
     */
    private fun normaliseStatus(transactionStatus: String?): String {
        return when (transactionStatus) {
            "posted" -> "posted"
            "pending" -> "pending"
            "to_be_processed" -> "to_be_processed"
            else -> "not set"
        }
    }

    @Throws(MessageException::class)
    fun toTransaction(dto: TransactionDto): Transaction {

        var id = dto.id
        // isNullOrBlank covers both null and whitespace-only ids, and the generated UUID gives
        // each call with such a DTO a different id.
        if (id.isNullOrBlank()) {
            id = UUID.randomUUID().toString()
        }

        val txAccountId = dto.accountId ?: throw MessageException("No accountId provided in transaction")
        val date = resolveDate(dto) ?: throw MessageException("No date provided in transaction")
        // A missing amount becomes zero instead of failing, unlike account id and date.
        val amount = dto.amount ?: BigDecimal.ZERO

        val originalAmount: String? = dto.originalAmount
        val originalCurrencyCode: String? = dto.originalCurrencyCode

        val transaction = Transaction(
                id,
                txAccountId,
                date,
                amount,
                originalAmount,
                originalCurrencyCode
        )
        transaction.crDrCode = dto.crDrCode
        transaction.balance = dto.balance
        transaction.accountNumber = dto.accountNumber
        transaction.description = dto.description
        transaction.txnTimestamp = dto.txnTimestamp
        transaction.effectiveDate = dto.effectiveDate
        transaction.mStatus = normaliseStatus(dto.status)
        // A null type name gets the same "not set" marker as an unknown status.
        transaction.mTypeName = dto.typeName ?: "not set"
        transaction.accountType = dto.accountType
        transaction.mediumName = dto.mediumName
        transaction.merchantLine = dto.merchantLine
        transaction.merchantGroup = dto.merchantGroup
        transaction.source = dto.source
        transaction.sourceId = dto.sourceId
        transaction.referenceNumber = dto.referenceNumber
        transaction.mClassifier = normaliseClassifier(dto.classifier)
        transaction.friendlyName = dto.friendlyName
        transaction.payeeMessage = dto.payeeMessage
        transaction.payeeName = dto.payeeName

        // Blank PayID-related strings are stored as null, so empty and missing values look the
        // same.
        transaction.payId = if (dto.payId.isNullOrBlank()) null else dto.payId
        transaction.receiptPaymentType = ReceiptPaymentType.fromString(dto.receiptPaymentType)
        transaction.payIdName = if (dto.payIdName.isNullOrBlank()) null else dto.payIdName
        transaction.payIdType = if (dto.payIdType.isNullOrBlank()) null else dto.payIdType
        transaction.payIdReference = if (dto.payIdReference.isNullOrBlank()) null else dto.payIdReference
        transaction.superId = if (dto.superId.isNullOrBlank()) null else dto.superId

        // created is cut to its first 19 characters; a shorter value is not copied at all.
        dto.created?.let {
            if (it.length >= 19) {
                transaction.created = it.substring(0, 19)
            }
        }

        // Only bpay and funds_transfer are kept, and any other non-blank value becomes "not set".
        // A null or blank value leaves transferType untouched.
        dto.transferType?.let {
            if (!it.isNullOrBlank()) {
                transaction.transferType = when (it) {
                    "bpay",
                    "funds_transfer" -> it
                    else -> "not set"
                }
            }
        }

        // shouldShowPaymentDelayed needs a type of Delay, ignoring case, with the NewPayee or
        // FraudControl description as context. The new-payee flag checks context alone, so it can
        // be true even when the type is not Delay.
        dto.payment?.let {
            transaction.shouldShowPaymentDelayed = it.type.equals("Delay", true) && (it.context.equals(ControlType.NewPayee.description, true) || it.context.equals(ControlType.FraudControl.description, true))
            transaction.isPaymentDelayedForNewPayee = it.context.equals(ControlType.NewPayee.description, true)

            transaction.delayDuration = it.duration
            transaction.releaseTimestamp = it.releaseTs
        }

        // The crn, biller code, BSB and account number are copied into the payee fields only when
        // non-blank; a null or blank value leaves those fields untouched.
        dto.crn?.let {
            if (!it.isBlank()) {
                transaction.payeeCrn = it
            }
        }

        dto.billerCode?.let {
            if (!it.isBlank()) {
                transaction.payeeBillerCode = it
            }
        }

        dto.bsb?.let {
            if (!it.isBlank()) {
                transaction.payeeBsb = it
            }
        }

        // accountNumber was already copied as given above, and only this payee copy applies the
        // blank check.
        dto.accountNumber?.let {
            if (!it.isBlank()) {
                transaction.payeeAccountNumber = it
            }
        }

        dto.meta?.let {
            transaction.location = it.location
            transaction.tags = it.tags
            transaction.mcc = it.mcc
            transaction.categories = it.category
            transaction.notes = it.notes
            transaction.shouldShowApplyAll = it.showApplyAll
            transaction.tags = it.tags
            transaction.address = it.address
            transaction.merchantId = it.merchantId
            transaction.logoName = it.logoName
            // isInternalTransfer is set only when meta carries flags.
            it.flagsDto?.let {
                transaction.isInternalTransfer = it.isInternalPayment
            }
        }

        // Each attachment is mapped and added in list order, and a null list adds none.
        dto.mAttachmentDtoList?.let {
            for (dto in it) {
                transaction.addAttachment(attachmentMapper.toAttachment(dto))

            }
        }

        transaction.scheduleType = dto.scheduleType

        // The schedule is mapped only when present, while scheduleType is copied even when null.
        dto.schedule?.let {
            transaction.schedule = scheduleTransformer.map(it)
        }

        // The remaining transfer, biller and holding fields are copied as given, nulls included,
        // without checks.
        transaction.fromAccountId = dto.fromAccountId
        transaction.fromAccountNumber = dto.fromAccountNumber
        transaction.fromAccountBsb = dto.fromAccountBsb
        transaction.toAccountId = dto.toAccountId
        transaction.checkSum = dto.checksum
        transaction.toBsb = dto.toBsbCode
        transaction.toAccountBsb = dto.toAccountBsb
        transaction.toAccountNumber = dto.toAccountNumber
        transaction.toAccountName = dto.toAccountName
        transaction.paymentType = dto.paymentType
        transaction.receiptNumber = dto.receiptNumber
        transaction.toBillerCode = dto.billerCode
        transaction.toBillerShortName = dto.billerShortName
        transaction.securityCode = dto.securityCode
        transaction.securityName = dto.securityName
        transaction.units = dto.units
        transaction.unitPrice = dto.unitPrice
        transaction.cost = dto.cost
        transaction.proceeds = dto.proceeds
        transaction.transactionId = dto.transactionId
        transaction.transactionType = dto.type

        return transaction
    }

    companion object
}
