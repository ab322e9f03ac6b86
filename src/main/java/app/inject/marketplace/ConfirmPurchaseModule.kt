/*
 * Captures the choices for a gift card purchase: supplier, product, paying account, optional
 * cashback account, email and the cash flag. It builds the purchase presenter from them together
 * with the marketplace service, token provider, schedulers and analytics.
 */
package app.inject.marketplace

import analytics2.Analytics
import app.giftcard.BaseCategoryPresenter
import app.giftcard.GiftCardPurchasePresenter
import app.marketplace.EGiftItemFactory
import app.marketplace2.MarketplaceService2
import app.token.TokenProvider
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import fu.u_2

/**
 * cashbackAccount may be null and is forwarded to the presenter unchanged.
 */
class ConfirmPurchaseModule(private val supplier: Supplier,
                            private val supplierProduct: SupplierProduct,
                            private val account: Account,
                            private val cashbackAccount: Account?,
                            private val userEmail: String,
                            private val useCash: Boolean) {

    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        rsaRepository: TokenProvider,
        uiScheduler: u_2,
        ioScheduler: u_2,
        analytics: Analytics,
    ): BaseCategoryPresenter {
        // A fresh EGiftItemFactory is created on each call. uiScheduler and ioScheduler share a
        // type and are positional, so the compiler would not catch them being swapped.
        return GiftCardPurchasePresenter(
            supplier,
            supplierProduct,
            account,
            cashbackAccount,
            userEmail,
            useCash,
            marketplaceRepository,
            rsaRepository,
            uiScheduler, ioScheduler,
            EGiftItemFactory(),
            analytics
        )
    }
}
