/*
 * Converts the transaction service's DTOs into the repository's MboTransaction model. Every nested
 * DTO that is null maps to null, and otherwise to the matching model type. Free-text fields are
 * passed through joinNonBlankWords along the way.
 */
package app.mbo.mapper

import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto

import app.core.joinNonBlankWords

import java.math.BigDecimal

/**
 * Recursive: each subcategory goes through this same function, to any depth; a null list stays
 * null.
 */
fun MboTransactionDto.CategoryDto.toCategory(): MboTransaction.Category = MboTransaction.Category(
    id = id,
    name = name,
    subCategories = subCategories?.map { it.toCategory() }
)

/**
 * A money field becomes null if either the money object or its inner amount is missing;
 * deftSettlementNumber takes only the total count of deft settlements.
 */
fun MboTransactionDto.toTransaction(): MboTransaction = MboTransaction(
    id = id,
    account = account?.let { MboTransaction.Account(it.resourceId, it.bsb, it.number) },
    transactionDate = transactionDate,
    amount = amount?.amount?.let { MboTransaction.Currency(BigDecimal(it)) },
    balance = balance?.amount?.let { MboTransaction.Currency(BigDecimal(it)) },
    status = status?.let { MboTransaction.TransactionStatus(it.value) },
    direction = direction,
    reference = reference,
    description = description?.let {
        MboTransaction.TransactionDescription(
            it.value?.joinNonBlankWords(),
            it.sourceValue?.joinNonBlankWords()
        )
    },
    subStatus = subStatus,
    extendedData = extendedData?.let {
        // Positional arguments, so their order must match the ExtendedData constructor; only
        // extendedDescription is normalised.
        MboTransaction.ExtendedData(
            it.payer,
            it.payee,
            it.extensionUType,
            it.service,
            it.extendedDescription?.joinNonBlankWords(),
            it.endToEndId,
            it.purposeCode
        )
    },
    notes = notes,
    tags = tags,
    metadata = metadata?.let {
        MboTransaction.MboMetaData(
            it.derivedFlags?.let { flagsDto ->
                MboTransaction.MboMetaData.DerivedFlags(
                    flagsDto.deftConsolidated,
                    flagsDto.deftIndividual,
                    flagsDto.npp,
                    flagsDto.bpay
                )
            }
        )
    },
    categories = categories?.map { it.toCategory() },
    attachments = attachments?.map { MboTransaction.MboAttachment(it.id, it.name) },
    deftSettlementNumber = deftSettlements?.totalCount,
)
