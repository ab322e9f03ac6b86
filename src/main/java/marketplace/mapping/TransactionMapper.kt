/*
 * Converts a marketplace transaction DTO into MarketplaceTransaction, accepting only the types
 * "purchase" and "redemption". It picks either the purchase or the redemption fields of the order
 * according to isPurchase() on that type. Required values throw MessageException through
 * missingFieldError, while optional ones stay null or take a default.
 */
package marketplace.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionDto
import repository.httpToHttps
import supplier.text.isPurchase
import java.util.Locale

class TransactionMapper {
    private fun missingFieldError(fieldName: String) =
        MessageException("$fieldName cannot be null")

    @Suppress("ComplexMethod")
    fun toTransaction(dto: MarketplaceTransactionDto) : MarketplaceTransaction {
        // The type check is case-sensitive, so "Purchase" is rejected with the invalid-type
        // message.
        val type = dto.entity?.type ?: throw MessageException("productCode can not be null")
        if (type != "purchase" && type != "redemption") {
            throw MessageException("Invalid value for type -> $type")
        }
        val order = dto.order
        // When type.isPurchase() is true, the record reads purchaseId, purchaseDate, purchaseValue
        // and productValue. Otherwise it reads redemptionId, redemptionDate, redeemedPoints and
        // redeemedValue, and a null order makes the first of these, id, throw. isCashback compares
        // rewardType case-insensitively with "cash", so a missing item or reward type gives false.
        return MarketplaceTransaction(
            id = (if (type.isPurchase()) order?.purchaseId else order?.redemptionId) ?: throw missingFieldError("id"),
            type = type,
            date = (if (type.isPurchase()) order?.purchaseDate else order?.redemptionDate) ?: throw missingFieldError("date"),
            paidValue =  (if (type.isPurchase()) order?.purchaseValue else order?.redeemedPoints) ?: throw missingFieldError("purchaseValue or redeemedPoints"),
            actualValue =  (if (type.isPurchase()) order?.productValue else order?.redeemedValue) ?: throw missingFieldError("productValue or redeemedValue"),
            archived = order?.archive ?: false,
            accountId = dto.entity?.accountId,
            accountName = dto.entity?.accountName,
            accountNumber = dto.entity?.accountNumber,
            supplierName = dto.order?.supplierName ?: throw missingFieldError("supplierName"),
            supplierCode = dto.order?.supplierCode ?: throw missingFieldError("supplierCode"),
            productThumbnailUrl = dto.item?.thumbnailUrl?.httpToHttps() ?: "",
            orderRefNum = dto.order?.orderRefNum ?: throw missingFieldError("orderRefNum"),
            giftCardUrl = dto.recipient?.url,
            isCashback = dto.item?.rewardType?.lowercase(Locale.ENGLISH) == "cash",
            cashbackAccountName = dto.recipient?.accountName,
            cashbackAccountNumber = dto.recipient?.accountNumber,
            cashbackAccountBsb = dto.recipient?.bsb,
        )
    }
}
