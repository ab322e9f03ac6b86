/*
 * Declares the contract for loading product offers, offer eligibility and eligible accounts, and
 * for applying an offer. One-shot lookups return a Single, while the eligibility list and the
 * eligible joint account holders are Observable streams of ModelWrapper, so callers subscribe to
 * them rather than awaiting a single value.
 */
package app.offers

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.offers.model.EligibleJointAccountHoldersModel
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.offers.model.ProductOfferEligibilityListModel
import au.com.valrevan.repository.offers.model.ProductOfferListModel
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import app.core.ModelWrapper
import io.reactivex.Observable
import io.reactivex.Single

interface OfferRepository {
    /**
     * forceRefresh defaults to true, so a call with no argument asks for a refresh.
     * getPublicProductOffers and getAllProductOffers share this default, but
     * fetchProductOfferEligibility has no default and needs an explicit choice.
     */
    fun getProductOffers(forceRefresh: Boolean = true): Single<ProductOfferListModel>

    fun getPublicProductOffers(forceRefresh: Boolean = true): Single<PublicProductOfferListModel>

    fun fetchEligibilityList(): Observable<ModelWrapper<ProductOfferEligibilityListModel>>

    /**
     * userName may be null, and the Single emits the resulting OfferData once.
     */
    fun applyOffer(offerData: OfferData, userName: String?): Single<OfferData>

    fun fetchEligibleJointAccountHolders(): Observable<ModelWrapper<EligibleJointAccountHoldersModel>>

    /**
     * Returns the [OfferData.AccountData] for the given offer.
     */
    fun getOfferAccountData(offer: ProductOffer): Single<OfferData.AccountData>

    fun fetchProductOfferEligibility(forceRefresh: Boolean): Single<ProductOfferEligibilityListModel>

    fun getEligibleAccounts(isSingle: Boolean): Single<ArrayList<Account>>

    fun getAllProductOffers(forceRefresh: Boolean = true): Single<List<ProductOffer>>
}
