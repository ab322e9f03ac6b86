/*
 * Implements MarketplaceService by forwarding each call to the shared ChannelServicesAPI and
 * passing the returned Single or Completable through snitchToAnalytics, tagged with the matching
 * REQUEST_* constant from the interface companion. The catalogue, supplier, history and gift card
 * detail calls pass their arguments through unchanged. The archive, redeem and purchase calls
 * first build a request DTO. The redeem and purchase calls then unwrap the response's data,
 * substituting an empty result object when it is absent. getValrevanThrowable overrides a
 * BaseChannelService hook and rebuilds a MacServiceThrowable from an existing one.
 */
package com.valrevan.service.api.marketplace


import com.valrevan.service.api.marketplace.MarketplaceService.Companion.PARAM_TYPE_PURCHASE
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_ARCHIVE_CARD
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_GET_GIFT_CARD_DETAILS
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_GET_MARKETPLACE_CATALOGUE
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_GET_RECOMMENDED_AND_FEATURED_SUPPLIERS
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_GET_REWARDS_AND_PURCHASE_HISTORY
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_POST_PURCHASE_GIFT_CARD_V2
import com.valrevan.service.api.marketplace.MarketplaceService.Companion.REQUEST_POST_REDEEM_REWARDS

import app.analytics5.MeltaTecSdk
import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.marketplace.model.ArchiveRequestDto
import com.valrevan.service.api.marketplace.model.CashbackAccountDto
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseResultDto
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto
import com.valrevan.service.api.marketplace.model.RedemptionRequestDto
import com.valrevan.service.api.marketplace.model.RedemptionRequestDtoWrapper
import com.valrevan.service.api.marketplace.model.RedemptionResultDto
import java.math.BigDecimal
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Service endpoint implementation of [MarketplaceService].
 */
class MarketplaceServiceImpl constructor(channelServicesAPI: ChannelServicesAPI, analytics: Analytics)
    : BaseChannelService(channelServicesAPI, analytics), MarketplaceService {

    /**
     * Builds the redemption body. The product fields always go into a RedemptionRequestDto set as
     * the wrapper's product. A CashbackAccountDto is attached only when cashbackId is non-null, so
     * with a null id this method never sets cashbackAccount.
     */
    private fun createRedemptionRequestDto(productCode: String,
                                            productValue: String,
                                           supplierCode : String,
                                           supplierName : String,
                                           cashbackId: String? = null) : RedemptionRequestDtoWrapper {
        val redeemRewardsDtoWrapper = RedemptionRequestDtoWrapper()
        val redemptionRequestDto = RedemptionRequestDto()
        redemptionRequestDto.productCode = productCode
        redemptionRequestDto.productValue = productValue
        redemptionRequestDto.supplierCode = supplierCode
        redemptionRequestDto.supplierName = supplierName
        redeemRewardsDtoWrapper.product = redemptionRequestDto
        if (cashbackId != null) {
            val cashbackAccount = CashbackAccountDto()
            cashbackAccount.accountId = cashbackId
            redeemRewardsDtoWrapper.cashbackAccount = cashbackAccount
        }
        return redeemRewardsDtoWrapper
    }

    /**
     * Chooses which field carries id. Only a type exactly equal to PARAM_TYPE_PURCHASE sends it as
     * orderNumber. Every other string, including PARAM_TYPE_REDEMPTION or an empty type, sends it
     * as articleId. accountId goes to the API as given, null included.
     */
    override fun archiveCard(id: String, type: String, archive: Boolean, accountId: String?): Completable {
        val archiveRequestDto : ArchiveRequestDto
        when(type) {
            PARAM_TYPE_PURCHASE -> {
                archiveRequestDto = ArchiveRequestDto(orderNumber = id, archive = archive)
            }
            else -> {
                archiveRequestDto = ArchiveRequestDto(articleId = id, archive = archive)
            }
        }
        return snitchToAnalytics(channelServicesAPI.archiveCard(archiveRequestDto, accountId),REQUEST_ARCHIVE_CARD)
    }

    override fun getGiftCardDetails(orderRefNumList: List<String>): Single<GiftCardDetailsDtoWrapper> {
        return snitchToAnalytics(channelServicesAPI.getGiftCardDetails(orderRefNumList), REQUEST_GET_GIFT_CARD_DETAILS)
    }

    /**
     * Returns a new MacServiceThrowable that copies only the status code, error type, url and
     * message of the given one.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }


    override fun getMarketplaceCatalogue(): Single<MarketplaceCatalogueDto> {
        return snitchToAnalytics(channelServicesAPI.getMarketplaceCatalogue(), REQUEST_GET_MARKETPLACE_CATALOGUE)
    }

    override fun getPurchaseAndRedemptionHistory(accountId: List<String>) : Single<MarketplaceTransactionListDto> {
        return snitchToAnalytics(channelServicesAPI.getPurchaseAndRedemptionHistory(accountId),
                REQUEST_GET_REWARDS_AND_PURCHASE_HISTORY)
    }

    override fun getRecommendedSuppliers(accountId: List<String>): Single<RecommendedSuppliersDto> {
        return snitchToAnalytics(channelServicesAPI.getRecommendedSuppliers(accountId), REQUEST_GET_RECOMMENDED_AND_FEATURED_SUPPLIERS)
    }

    override fun postMarketplaceRedeemRewards(accountId: String, productCode: String, productValue: BigDecimal,
                                              supplierCode: String, supplierName : String,
                                              cashbackAccountId: String?): Single<RedemptionResultDto> {
        // toBigInteger drops the fractional part without rounding, so 25.99 is sent as "25" and
        // -3.7 as "-3". The resulting string is what createRedemptionRequestDto stores as
        // productValue.
        val productValueString = productValue.toBigInteger().toString()
        return snitchToAnalytics(channelServicesAPI.postMarketplaceRedeemRewards(accountId,
                createRedemptionRequestDto(productCode, productValueString, supplierCode, supplierName,
                        cashbackAccountId)).map {
            // A missing data or orderResultDto yields an empty RedemptionResultDto rather than an
            // error. Here map runs inside snitchToAnalytics, whereas postPurchaseGiftCard maps the
            // Single that snitchToAnalytics returns.
            return@map it.data?.orderResultDto ?: RedemptionResultDto()
        }
                , REQUEST_POST_REDEEM_REWARDS)
    }

    override fun postPurchaseGiftCard(accountId: String, productCode: String, productValue: BigDecimal,
                                      supplierCode : String, rsaToken: String): Single<PurchaseResultDto> {
        val purchaseRequestDto = PurchaseRequestDto()
        purchaseRequestDto.fromAccountId = accountId
        purchaseRequestDto.productCode = productCode
        // Unlike the redemption call, the purchase request keeps productValue as a BigDecimal,
        // fraction included.
        purchaseRequestDto.productValue = productValue
        purchaseRequestDto.supplierCode = supplierCode

        // The RSA token and the current MeltaTecSdk session id go to the V2 purchase endpoint as
        // arguments separate from the DTO.
        return snitchToAnalytics(
                channelServicesAPI.postMarketplacePurchaseGiftCardV2(purchaseRequestDto, rsaToken, MeltaTecSdk.getSessionId()),
                REQUEST_POST_PURCHASE_GIFT_CARD_V2).map {
            // A response without data maps to an empty PurchaseResultDto instead of failing the
            // Single.
            return@map it.data ?: PurchaseResultDto()
        }

    }


}
