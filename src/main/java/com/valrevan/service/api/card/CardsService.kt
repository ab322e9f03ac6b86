/*
 * Declares the card, wallet, dispatch-banner and consent operations offered to the app. Each
 * returns an RxJava Single carrying a response DTO, except blocking and unblocking, which return a
 * Completable with no value. CardsServiceImpl fulfils the interface against ChannelServicesAPI. It
 * passes most calls to snitchToAnalytics with one of the REQUEST_ string keys held in the
 * companion object, so changing a key here changes the label for that call. The companion also
 * holds error codes, card type and scheme codes, and the consent values the implementation writes
 * into ConsentDto.
 */
package com.valrevan.service.api.card

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper
import com.valrevan.service.api.account.model.ConsentDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDto
import com.valrevan.service.api.card.model.ActivateDto
import com.valrevan.service.api.card.model.BannerType
import com.valrevan.service.api.card.model.CardCredentialsDtoWrapper
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalResponseDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusResponseDto
import com.valrevan.service.api.card.model.CardDispatchDetailsResponseDto
import com.valrevan.service.api.card.model.CardProvisioningOutputDto
import com.valrevan.service.api.card.model.PinDto
import com.valrevan.service.api.card.model.WalletCardListDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDtoWrapper
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDtoWrapper


import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import io.reactivex.Completable
import io.reactivex.Single

interface CardsService : ValrevanService {

    /**
     * Parameter order differs from the API call the implementation makes, which takes scheme,
     * cardType, then walletId, plus a fixed token requestor id.
     */
    fun getWalletCards(walletId: String, scheme: String, cardType: String): Single<WalletCardListDto>

    fun getAdditionalCardHolders(accountId: String): Single<CardHolderDtoListWrapper>

    /**
     * rsaToken may be null and is forwarded as is. There is no session id parameter because the
     * implementation reads the session id itself.
     */
    fun setCardPin(cardId: String, newPin: String, rsaToken: String?): Single<PinDto>

    fun blockCard(cardId: String): Completable

    fun unblockCard(cardId: String): Completable

    fun generatePushTokenizeData(
        cardId: String, scheme: String, hardwareId: String,
        walletId: String, mobileApplicationId: String
    ): Single<CardProvisioningOutputDto>

    fun activateCard(cardId: String, cardNumber: String, rsaToken: String?): Single<ActivateDto>

    /**
     * Unlike activateCard, the caller supplies the session id through bcSessionId, which may be
     * null, instead of the implementation reading it.
     */
    fun activateCardV2(
        requestDto: ActivateCardV2RequestDto,
        rsaToken: String?,
        bcSessionId: String?
    ): Single<ActivateCardV2ResponseDto>

    fun getCardCredentials(cardCredentialsRequestDto: CardCredentialsRequestDto): Single<CardCredentialsDtoWrapper>

    /**
     * Same request and result types as getCardCredentials. The two differ only in which API method
     * the implementation calls.
     */
    fun getCardCredentialsNewApi(cardCredentialsRequestDto: CardCredentialsRequestDto): Single<CardCredentialsDtoWrapper>

    fun getFenroRiaEligibility(cardId: String): Single<FenroRiaEligibilityResponseDtoWrapper>

    fun getCardDispatchBannerStatus(
        id: String, mac: String,
        pan: String,
        bannerType: BannerType
    ): Single<CardDispatchBannerStatusResponseDto>

    fun postFenroRiaRequest(
        cardId: String,
        fenroRiaRequest: FenroRiaRequestDto
    ): Single<FenroRiaResponseDtoWrapper>

    /**
     * dispatchId is nullable here, whereas getCardDispatchBannerStatus needs a non-null id.
     */
    fun dismissCardDispatchBanner(
        dispatchId: String?, mac: String,
        resourceId: String,
        bannerType: BannerType
    ): Single<CardDispatchBannerDismissalResponseDto>

    fun getCardDispatchDetails(resourceId: String): Single<CardDispatchDetailsResponseDto>

    /**
     * The implementation turns the Boolean into CONSENT_YES or CONSENT_NO, so
     * CONSENT_BANK_ENFORCED is never produced from it.
     */
    fun postConsentOverlimit(accountId: String, isConsentForOverlimit: Boolean): Single<ConsentDto>

    fun postConsentCreditLimitIncreaseInvite(
        accountId: String,
        isConsentForCreditLimitInvite: Boolean
    ): Single<ConsentDto>

    fun getConsents(accountId: String): Single<ConsentDto>

    /**
     * SOURCE retention keeps this marker out of compiled classes, so it documents intent only and
     * cannot be checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CardType

    @Retention(AnnotationRetention.SOURCE)
    annotation class CardScheme

    companion object {
        /**
         * These are const vals, so Kotlin inlines their values at each use site, and callers must
         * be recompiled after a value changes.
         */
        const val BIRTH_DATE_NOT_PIN = "birthDateNotInPIN"
        const val CARD_ALREADY_ACTIVATED = "cardAlreadyActivated"
        const val CARD_TYPE_DEBIT = "DR"
        const val CARD_TYPE_CREDIT = "CR"
        const val CARD_SCHEME_VISA = "visa"
        const val CARD_SCHEME_MASTER_CARD = "mastercard"

        // Activate card errors
        const val CARD_HAS_BEEN_LOCKED = "activateCard.lockedAccount"
        const val PRIMARY_CARD_NOT_YET_ACTIVATED = "activateCard.primaryCardNotYetActivated"
        const val INCORRECT_CARD_NUMBER = "activateCard.invalidAccountNumber"

        // Set card PIN errors
        const val PIN_CHANGE_LOCKED = "pinChangeLocked"
        const val PIN_CHANGE_UNEXPECTED = "pinChange.unexpected"
        const val PIN_CHANGE_UNEXPECTED_FIS = "pinChange.unexpectedFIS"
        const val INVALID_PIN = "invalidPIN"

        /**
         * CardsServiceImpl passes these keys to snitchToAnalytics, one per service method.
         * REQUEST_ACTIVATE_CARD and REQUEST_ACTIVATE_CARD_V2 keep the two activation paths apart.
         */
        const val REQUEST_SET_CARD_PIN = "setCardPin"
        const val REQUEST_ACTIVATE_CARD = "activateCard"
        const val REQUEST_ACTIVATE_CARD_V2 = "activateCardV2"
        const val REQUEST_BLOCK_CARD_OPERTATION = "blockCardOperation"
        const val REQUEST_UNBLOCK_CARD_OPERTATION = "unblockCardOperation"
        const val REQUEST_POST_GENERATE_PUSH_TOKENIZE = "postGenerateInAppProvisioningData"
        const val REQUEST_GET_WALLET_CARD_LIST = "getWalletCardList"
        const val REQUEST_GET_ADDITIONAL_CARD_HOLDERS = "getAdditionalCardHolders"
        /**
         * Unlike the string keys around them, these are Int constants, so they cannot be passed
         * where a String request key is expected.
         */
        const val REQUEST_ADD_TO_ANDROID_PAY = 1298
        const val REQUEST_MARK_CARD_AS_DEFAULT_IN_ANDROID_PAY = 1299
        const val REQUEST_REMOVE_CARD_FROM_ANDROID_PAY = 1300

        const val CARDS_UNAVAILABLE = "cardsUnavailable"
        const val BLOCK_DEBIT_CARD_NOT_SUPPORTED = "cardBlockDebitCardNotSupported"
        /**
         * Name and value differ. The constant says card replacement, but its value is the FenroRia
         * eligibility name that CardsServiceImpl passes along with getFenroRiaEligibility.
         */
        const val REQUEST_GET_CARD_REPLACEMENT_ELIGIBILITY = "getFenroRiaEligibility"
        const val REQUEST_POST_CARD_REPLACEMENT = "postFenroRiaRequest"
        const val STATUS_CARD_ACTIVE = "A"
        const val REQUEST_GET_CARD_DISPATCH_DETAILS = "getCardDispatchDetails"
        const val BLOCK_CARD_ACTION_DENIED = "cardBlockActionDenied"
        const val REQUEST_GET_CONSENTS = "getConsents"
        const val REQUEST_POST_CONSENTS_CREDIT_LIMIT_INVITE = "postConsentsCreditLimitInvite"
        const val REQUEST_POST_CONSENTS_OVERLIMIT = "postConsentsOverlimit"
        /**
         * The consent posts write these into ConsentDto: true gives "yes", false gives "no".
         */
        const val CONSENT_YES = "yes"
        const val CONSENT_NO = "no"
        /**
         * Declared alongside the two answers but never chosen by the Boolean mapping in the
         * consent posts.
         */
        const val CONSENT_BANK_ENFORCED = "bank_enforced"
    }
}
