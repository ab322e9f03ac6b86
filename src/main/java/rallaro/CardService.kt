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
import fu.b_2
import fu.o_2
import fu.v_2
import app.core.ModelWrapper

/**
 * Card and account operations. activateCard and refreshCards return nothing, so callers get no
 * result to wait on.
 */
interface CardService {

    fun activateCard(
        cardId: String
    )

    /**
     * Unlike activateCard, this takes a request object and an rsaToken and returns a response.
     */
    fun activateCardV2(
        request: ActivateCardV2Request,
        rsaToken: String?
    ): v_2<ActivateCardV2Response>

    fun blockCard(cardId: String): b_2

    /**
     * The only call here whose result type is nullable, so callers must handle null.
     */
    fun dismissCardDispatchBanner(
        dispatchId: String?,
        mac: String,
        resourceId: String,
        bannerType: BannerType
    ): b_2?

    fun deactivateCard(
        cardId: String
    ): b_2

    fun fetchCardCredentials(
        cardCredentialsRequest: CardCredentialsRequest
    ): v_2<CardCredentials>

    /**
     * Takes the same request and returns the same type as fetchCardCredentials.
     */
    fun fetchCardCredentialsSecure(
        cardCredentialsRequest: CardCredentialsRequest
    ): v_2<CardCredentials>

    /**
     * getAccounts and watchCards use nullable wrappers, while getCard2 does not.
     */
    fun getAccounts(): o_2<ModelWrapper<AccountList>>

    fun getAdditionalCardHolders(
        accountId: String
    ): v_2<CardHolderList>

    fun getCard2(cardId: String): o_2<ModelWrapper<Card?>>

    fun getCardDispatchDetails(resourceId: String)
            : v_2<CardDispatchDetails>

    fun getFenroRiaEligibility(
        cardId: String
    ): v_2<FenroRiaEligibilityResponse?>

    fun getConsents(accountId: String): v_2<Consents>

    /**
     * Returns the accounts without the AccountList and ModelWrapper layers used by getAccounts.
     */
    fun getAccountsList(): v_2<List<Account>>

    fun postConsentOverlimit(
        accountId: String, isConsentForOverlimit: Boolean
    ): v_2<Consents>

    fun requestFenroRia(
        cardId: String,
        fenroRiaRequest: FenroRiaRequest
    ): v_2<FenroRiaResponse?>

    fun getCardDetails(): v_2<CardDetailsList>

    @Iu.a_2("")
    fun getCardList(): v_2<CardDetailsList>

    /**
     * Requires an rsaToken, like activateCardV2.
     */
    fun setCardPin(
        cardId: String,
        newPin: String,
        rsaToken: String?
    ): v_2<Pin>

    fun unblockCard(cardId: String): b_2

    fun watchCards(): o_2<ModelWrapper<CardDetailsList>>

    fun refreshCards()
}
