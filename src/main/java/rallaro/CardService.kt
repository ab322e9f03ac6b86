/*
 * Declares the card and account operations that callers use, such as activation, blocking, PINs,
 * credentials, consents, dispatch banners and eligibility requests. Most results come back
 * asynchronously as Single or Completable. getAccounts, getCard2 and watchCards return Observable
 * streams wrapped in ModelWrapper. activateCard and refreshCards return nothing, so they give
 * callers no stream to observe for completion or errors.
 */
package rallaro

import app.mapping.CardCredentials
import app.mapping.CardCredentialsRequest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.cards.model.ActivateCardV2Request
import au.com.valrevan.repository.cards.model.ActivateCardV2Response
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.cards.model.CardDispatchDetails
import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.FenroRiaRequest
import au.com.valrevan.repository.cards.model.FenroRiaResponse
import au.com.valrevan.repository.cards.model.Pin
import com.valrevan.service.api.card.model.BannerType
import app.core.ModelWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface CardService {

    /**
     * Returns Unit rather than an Rx type, so the caller gets no completion or error signal from
     * it.
     */
    fun activateCard(
        cardId: String
    )

    /**
     * Unlike activateCard, this returns a Single carrying the activation response; rsaToken may be
     * null.
     */
    fun activateCardV2(
        request: ActivateCardV2Request,
        rsaToken: String?
    ): Single<ActivateCardV2Response>

    fun blockCard(cardId: String): Completable

    /**
     * The Completable itself is nullable, so callers must handle a null result as well as errors;
     * dispatchId may also be null.
     */
    fun dismissCardDispatchBanner(
        dispatchId: String?,
        mac: String,
        resourceId: String,
        bannerType: BannerType
    ): Completable?

    fun deactivateCard(
        cardId: String
    ): Completable

    fun fetchCardCredentials(
        cardCredentialsRequest: CardCredentialsRequest
    ): Single<CardCredentials>

    /**
     * Takes the same request and returns the same result type as fetchCardCredentials, so the two
     * are told apart only by name.
     */
    fun fetchCardCredentialsSecure(
        cardCredentialsRequest: CardCredentialsRequest
    ): Single<CardCredentials>

    fun getAccounts(): Observable<ModelWrapper<AccountList>>

    fun getAdditionalCardHolders(
        accountId: String
    ): Single<CardHolderList>

    fun getCard2(cardId: String): Observable<ModelWrapper<Card?>>

    fun getCardDispatchDetails(resourceId: String)
            : Single<CardDispatchDetails>

    /**
     * The Single is declared with a nullable element type, so callers must allow for a null
     * eligibility response.
     */
    fun getFenroRiaEligibility(
        cardId: String
    ): Single<FenroRiaEligibilityResponse?>

    fun getConsents(accountId: String): Single<Consents>

    fun getAccountsList(): Single<List<Account>>

    fun postConsentOverlimit(
        accountId: String, isConsentForOverlimit: Boolean
    ): Single<Consents>

    fun requestFenroRia(
        cardId: String,
        fenroRiaRequest: FenroRiaRequest
    ): Single<FenroRiaResponse?>

    fun getCardDetails(): Single<CardDetailsList>

    /**
     * Deprecated with an empty message; getCardDetails has the same return type.
     */
    @Deprecated("")
    fun getCardList(): Single<CardDetailsList>

    fun setCardPin(
        cardId: String,
        newPin: String,
        rsaToken: String?
    ): Single<Pin>

    fun unblockCard(cardId: String): Completable

    /**
     * Observable of card lists wrapped in ModelWrapper, unlike the one-shot Single from
     * getCardDetails.
     */
    fun watchCards(): Observable<ModelWrapper<CardDetailsList>>

    fun refreshCards()
}
