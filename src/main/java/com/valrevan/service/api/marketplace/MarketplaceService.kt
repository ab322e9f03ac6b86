package com.valrevan.service.api.marketplace

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto
import com.valrevan.service.api.marketplace.model.PurchaseResultDto
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto
import com.valrevan.service.api.marketplace.model.RedemptionResultDto
import java.math.BigDecimal
import io.reactivex.Completable
import io.reactivex.Single

/**
 * MarketplaceServiceImpl backs each call with a ChannelServicesAPI request passed through
 * snitchToAnalytics together with the matching REQUEST_ name.
 */
interface MarketplaceService : ValrevanService {

    companion object {
        /**
         * The two cashback constants hold different strings, "cash" and "cashback", so they are
         * not interchangeable.
         */
        const val REWARD_TYPE_CASHBACK = "cash"

        const val CATEGORY_TYPE_CASHBACK = "cashback"

        /**
         * archiveCard compares type against this value only. Any other string, including
         * PARAM_TYPE_REDEMPTION, is archived by articleId rather than orderNumber.
         */
        const val PARAM_TYPE_PURCHASE = "purchase"

        /**
         * archiveCard does not test for this value; it reaches the articleId branch by default, as
         * a misspelt type would.
         */
        const val PARAM_TYPE_REDEMPTION = "redemption"

        /**
         * The REQUEST_ values label calls for snitchToAnalytics. Renaming one changes what is
         * recorded, not which ChannelServicesAPI method is called.
         */
        const val REQUEST_GET_MARKETPLACE_CATALOGUE = "getMarketplaceCatalogueV2"

        const val REQUEST_GET_RECOMMENDED_AND_FEATURED_SUPPLIERS = "getRecommendedAndFeaturedSuppliers"

        const val REQUEST_ARCHIVE_CARD = "archiveCard"

        const val REQUEST_GET_GIFT_CARD_DETAILS = "getGiftCardDetails"

        const val REQUEST_GET_REWARDS_AND_PURCHASE_HISTORY = "getRewardsAndPurchaseHistory"

        const val REQUEST_POST_REDEEM_REWARDS = "postMarketplaceRedeemRewards"

        /**
         * Paired with postPurchaseGiftCard, which calls postMarketplacePurchaseGiftCardV2.
         */
        const val REQUEST_POST_PURCHASE_GIFT_CARD_V2 = "postMarketplacePurchaseGiftCardV2"
    }

    /**
     * Used for getting available rewards for display on Valrevan Marketplace
     */
    fun getMarketplaceCatalogue(): Single<MarketplaceCatalogueDto>

    /**
     * Used for getting recommended and featured suppliers by customer accountId
     * @param accountId the customers accountId
     */
    fun getRecommendedSuppliers(accountId: List<String>): Single<RecommendedSuppliersDto>

    /**Used for getting the list of all transactions (Redemptions and Purchases)
     * @param accountId the customers accountId
     */
    fun getPurchaseAndRedemptionHistory(accountId: List<String>) : Single<MarketplaceTransactionListDto>

    /**Used for getting the gift card details of a purchase
     * @param orderRefNumList The list of order ref numbers to be retrieved
     */
    fun getGiftCardDetails(orderRefNumList: List<String>) : Single<GiftCardDetailsDtoWrapper>

    /**Used for archiving or unarchiving an entry
     *@param type                 The type of entry to be archived (Example: purchase, redemption)
     *@param accountId            The account the entry belongs to
     *@param id                   The ID of the transaction to be archived
     *@param archive              Whether the entry is archived
     */
    fun archiveCard(id: String, type: String, archive : Boolean, accountId : String?) : Completable

    /**
     * Used to Manage posting a redeem of a reward
     *
     *@param accountId denotes the account from which the rewards are being redeemed
     * @param productCode the product code of the reward being redeemed
     * @param productValue the value of the reward being redeemed
     * @param supplierCode The code used to identify the supplier
     * @param supplierName The name used to display the supplier
     * @param cashbackAccountId The account receiving the cashback, if any
     */
    fun postMarketplaceRedeemRewards(accountId: String, productCode: String, productValue: BigDecimal,
                                     supplierCode : String, supplierName : String,
                                     cashbackAccountId : String? = null ) : Single<RedemptionResultDto>

    /**
     * Used to Manage purchasing a gift card
     *
     * @param accountId denotes the account from which the gift card is being purchased
     * @param productCode the product code of the gift card being purchased
     * @param productValue the value of the gift card being purchased
     * @param supplierCode The code used to identify the supplier
     * @param rsaToken The token used to validate the RSA request
     */
    fun postPurchaseGiftCard(accountId: String, productCode: String, productValue: BigDecimal, supplierCode : String,
                             rsaToken: String) : Single<PurchaseResultDto>
}
