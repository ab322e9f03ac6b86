/*
 * Maps a transaction list DTO by converting each entry with TransactionMapper and copying the two
 * savings totals from its meta block.
 */
package marketplace.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto

class TransactionListMapper {
    private val transactionMapper = TransactionMapper()

    fun toTransactionList(dto: MarketplaceTransactionListDto) : MarketplaceTransactionList =
        MarketplaceTransactionList(
            transactions = dto.marketplaceTransactionList?.map { transaction ->
                transactionMapper.toTransaction(transaction)
            } ?: throw MessageException("transactions cannot be null"),
            totalPurchaseSavings = dto.meta?.totalPurchaseSavings ?: 0.0,
            totalRedeemedPointSavings = dto.meta?.totalRedemptionSavings ?: 0.0
        )
}
