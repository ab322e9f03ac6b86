/*
 * Implements CardsService by building request DTOs from the arguments and calling the matching
 * ChannelServicesAPI method. For most calls it then hands the resulting Single or Completable to
 * snitchToAnalytics with a REQUEST_ key from CardsService. When the API returns a wrapper DTO,
 * toDataOrThrowable first turns the wrapper Single into a Single of the inner DTO the interface
 * promises. The PIN, activation and card-credential calls read the session id from SessionTracker
 * at call time, while activateCardV2 takes it from the caller. Dispatch-banner, dispatch-details
 * and card-credential calls are returned straight from the API with no analytics key.
 */
package com.valrevan.service.api.card

import com.valrevan.service.api.card.CardsService.Companion.CONSENT_NO
import com.valrevan.service.api.card.CardsService.Companion.CONSENT_YES
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_ACTIVATE_CARD
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_ACTIVATE_CARD_V2
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_BLOCK_CARD_OPERTATION
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_GET_ADDITIONAL_CARD_HOLDERS
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_GET_CARD_REPLACEMENT_ELIGIBILITY
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_GET_CONSENTS
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_GET_WALLET_CARD_LIST
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_POST_CARD_REPLACEMENT
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_POST_CONSENTS_CREDIT_LIMIT_INVITE
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_POST_CONSENTS_OVERLIMIT
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_POST_GENERATE_PUSH_TOKENIZE
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_SET_CARD_PIN
import com.valrevan.service.api.card.CardsService.Companion.REQUEST_UNBLOCK_CARD_OPERTATION

import analytics.Analytics

import app.analytics5.MeltaTecSdk as SessionTracker

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper
import com.valrevan.service.api.account.model.ConsentDto
import com.valrevan.service.api.account.model.ConsentsWrapperDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDto
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDtoWrapper
import com.valrevan.service.api.card.model.ActivateDto
import com.valrevan.service.api.card.model.ActivateWrapper
import com.valrevan.service.api.card.model.BannerType
import com.valrevan.service.api.card.model.CardCredentialsDtoWrapper
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalResponseDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusResponseDto
import com.valrevan.service.api.card.model.CardDispatchDetailsRequestDto
import com.valrevan.service.api.card.model.CardDispatchDetailsResponseDto
import com.valrevan.service.api.card.model.CardProvisioningInputDto
import com.valrevan.service.api.card.model.CardProvisioningOutputDto
import com.valrevan.service.api.card.model.CardProvisioningOutputWrapperDto
import com.valrevan.service.api.card.model.LockCardDto
import com.valrevan.service.api.card.model.PinDto
import com.valrevan.service.api.card.model.PinWrapper
import com.valrevan.service.api.card.model.UnlockCardDto
import com.valrevan.service.api.card.model.WalletCardListDto
import com.valrevan.service.api.card.model.WalletCardListWrapperDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDtoWrapper
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDtoWrapper
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Both constructor values go straight to BaseChannelService. The methods below reach the API
 * through the channelServicesAPI member it provides.
 */
class CardsServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    analytics: Analytics
) : BaseChannelService(channelServicesAPI, analytics), CardsService {

    override fun getWalletCards(walletId: String, scheme: String, cardType: String): Single<WalletCardListDto> {
        // The API takes scheme, cardType, walletId, then the fixed requestor id, so the arguments
        // are reordered from this method's own walletId, scheme, cardType order. Swapping them
        // would, for example, send the wallet id as the scheme.
        val observable: Single<WalletCardListWrapperDto> = channelServicesAPI.getWalletCards(
            scheme, cardType, walletId,
            ANDROID_PAY_TOKEN_REQUESTOR_ID
        )
        // toDataOrThrowable turns Single<WalletCardListWrapperDto> into the
        // Single<WalletCardListDto> the interface returns. The result is then passed to
        // snitchToAnalytics with REQUEST_GET_WALLET_CARD_LIST.
        return snitchToAnalytics(observable.toDataOrThrowable(), REQUEST_GET_WALLET_CARD_LIST)
    }

    override fun getAdditionalCardHolders(accountId: String): Single<CardHolderDtoListWrapper> {
        // The API's wrapper type is already the interface's return type here, so no
        // toDataOrThrowable step comes before snitchToAnalytics.
        return snitchToAnalytics(
            channelServicesAPI.getAdditionalCardHolders(accountId),
            REQUEST_GET_ADDITIONAL_CARD_HOLDERS
        )
    }

    override fun blockCard(cardId: String): Completable {
        // The card id goes both as the API call's first argument and in the body's id field, so
        // the two always match.
        val requestBody = LockCardDto()
        requestBody.id = cardId
        val observable = channelServicesAPI.blockCard(cardId, requestBody)
        return snitchToAnalytics(observable, REQUEST_BLOCK_CARD_OPERTATION)
    }

    override fun unblockCard(cardId: String): Completable {
        // Same pattern as blockCard, but with UnlockCardDto and the API's unBlockCard method.
        val requestBody = UnlockCardDto()
        requestBody.id = cardId
        val observable = channelServicesAPI.unBlockCard(cardId, requestBody)
        return snitchToAnalytics(observable, REQUEST_UNBLOCK_CARD_OPERTATION)
    }

    override fun setCardPin(cardId: String, newPin: String, rsaToken: String?): Single<PinDto> {
        // PinDto takes the new PIN first and the card id second. Swapping them would still
        // compile, since both are String.
        val pinDto = PinDto(newPin, cardId)
        val observable: Single<PinWrapper> =
            channelServicesAPI.setCardPinWithMfa(rsaToken, SessionTracker.getSessionId(), pinDto)
        return snitchToAnalytics(observable.toDataOrThrowable(), REQUEST_SET_CARD_PIN)
    }

    override fun generatePushTokenizeData(
        cardId: String, scheme: String, hardwareId: String,
        walletId: String, mobileApplicationId: String
    ): Single<CardProvisioningOutputDto> {
        // The fixed ANDROID_PAY_TOKEN_REQUESTOR_ID goes fifth, between walletId and
        // mobileApplicationId. The positional order must match CardProvisioningInputDto's
        // constructor.
        val data = CardProvisioningInputDto(
            cardId, scheme, hardwareId, walletId,
            ANDROID_PAY_TOKEN_REQUESTOR_ID, mobileApplicationId
        )
        val observable: Single<CardProvisioningOutputWrapperDto> =
            channelServicesAPI.generateCardProvisioningContent(data)
        return snitchToAnalytics(
            observable.toDataOrThrowable(),
            REQUEST_POST_GENERATE_PUSH_TOKENIZE
        )
    }

    override fun activateCard(cardId: String, cardNumber: String, rsaToken: String?): Single<ActivateDto> {
        // ActivateDto is both the request body and the returned type, taking cardNumber first and
        // cardId second.
        val requestBody = ActivateDto(cardNumber, cardId)
        val observable: Single<ActivateWrapper> =
            channelServicesAPI.activateCardWithMfa(rsaToken, SessionTracker.getSessionId(), requestBody)
        return snitchToAnalytics(
            observable.toDataOrThrowable(),
            REQUEST_ACTIVATE_CARD
        )
    }

    override fun activateCardV2(
        requestDto: ActivateCardV2RequestDto,
        rsaToken: String?,
        bcSessionId: String?
    ): Single<ActivateCardV2ResponseDto> {
        // bcSessionId comes from the caller rather than SessionTracker, and both it and rsaToken
        // may be null.
        val observable: Single<ActivateCardV2ResponseDtoWrapper> = channelServicesAPI.activateCardV2WithMfa(
            rsaToken,
            bcSessionId,
            requestDto
        )
        return snitchToAnalytics(
            observable.toDataOrThrowable(),
            REQUEST_ACTIVATE_CARD_V2
        )
    }

    override fun getCardDispatchDetails(resourceId: String): Single<CardDispatchDetailsResponseDto> {
        // Neither toDataOrThrowable nor snitchToAnalytics is applied. The API already returns the
        // response DTO type, so its errors reach the caller exactly as the API emits them.
        return channelServicesAPI
            .getCardDispatchDetails(CardDispatchDetailsRequestDto(resourceId))
    }

    override fun getCardCredentials(cardCredentialsRequestDto: CardCredentialsRequestDto):
            Single<CardCredentialsDtoWrapper> {
        // The session id is read from SessionTracker, and the API result is returned with no
        // analytics key.
        return channelServicesAPI.getCardInAppCredentials(
            SessionTracker.getSessionId(),
            cardCredentialsRequestDto
        )
    }

    override fun getCardCredentialsNewApi(cardCredentialsRequestDto: CardCredentialsRequestDto):
            Single<CardCredentialsDtoWrapper> {
        // Identical to getCardCredentials except for the API method it calls.
        return channelServicesAPI.getCardInAppCredentialsNewApi(
            SessionTracker.getSessionId(),
            cardCredentialsRequestDto
        )
    }

    override fun getFenroRiaEligibility(cardId: String): Single<FenroRiaEligibilityResponseDtoWrapper> {
        // The eligibility wrapper is returned as is, without toDataOrThrowable, and passed on with
        // REQUEST_GET_CARD_REPLACEMENT_ELIGIBILITY.
        val fenroRiaEligibilityObservable = channelServicesAPI.getFenroRiaEligibility(cardId)
        return snitchToAnalytics(fenroRiaEligibilityObservable, REQUEST_GET_CARD_REPLACEMENT_ELIGIBILITY)
    }

    override fun getCardDispatchBannerStatus(
        id: String,
        mac: String,
        pan: String,
        bannerType: BannerType
    ): Single<CardDispatchBannerStatusResponseDto> {
        // The arguments are packed into CardDispatchBannerStatusRequestDto in the order id, mac,
        // pan, bannerType, and the API Single is returned untouched.
        return channelServicesAPI.getCardDispatchBannerStatus(
            CardDispatchBannerStatusRequestDto(
                id, mac, pan,
                bannerType
            )
        )
    }

    override fun postFenroRiaRequest(
        cardId: String,
        fenroRiaRequest: FenroRiaRequestDto
    ): Single<FenroRiaResponseDtoWrapper> {
        // Despite the variable name, this holds the replacement request, not eligibility. Its
        // wrapper result is passed to snitchToAnalytics with REQUEST_POST_CARD_REPLACEMENT.
        val fenroRiaEligibilityObservable = channelServicesAPI.postFenroRiaRequest(
            cardId, fenroRiaRequest
        )
        return snitchToAnalytics(fenroRiaEligibilityObservable, REQUEST_POST_CARD_REPLACEMENT)
    }

    override fun dismissCardDispatchBanner(
        dispatchId: String?,
        mac: String,
        resourceId: String,
        bannerType: BannerType
    ): Single<CardDispatchBannerDismissalResponseDto> {
        // dispatchId may be null and is put into the request DTO as is. No analytics key is
        // attached.
        return channelServicesAPI.dismissCardDispatchBanner(
            CardDispatchBannerDismissalRequestDto(
                dispatchId,
                mac, resourceId, bannerType
            )
        )
    }

    override fun postConsentOverlimit(accountId: String, isConsentForOverlimit: Boolean): Single<ConsentDto> {
        // apply sets only overlimit on a fresh ConsentDto and leaves the other fields at
        // ConsentDto's defaults. For example, true becomes "yes" and false becomes "no".
        val consentDto = ConsentDto().apply {
            overlimit = if (isConsentForOverlimit) CONSENT_YES else CONSENT_NO
        }
        // The API answers with ConsentsWrapperDto, which toDataOrThrowable reduces to the
        // ConsentDto the interface returns.
        val observable: Single<ConsentsWrapperDto> = channelServicesAPI.postConsentOverlimit(accountId, consentDto)
        return snitchToAnalytics(
            observable.toDataOrThrowable(),
            REQUEST_POST_CONSENTS_OVERLIMIT
        )
    }

    override fun postConsentCreditLimitIncreaseInvite(
        accountId: String,
        isConsentForCreditLimitInvite: Boolean
    ): Single<ConsentDto> {
        // Same pattern as postConsentOverlimit, but only creditLimitIncreaseInvite is set on the
        // fresh DTO.
        val consentDto = ConsentDto().apply {
            creditLimitIncreaseInvite = if (isConsentForCreditLimitInvite) CONSENT_YES else CONSENT_NO
        }
        return snitchToAnalytics(
            channelServicesAPI.postConsentCreditLimitIncreaseInvite(
                accountId, consentDto
            ).toDataOrThrowable(),
            REQUEST_POST_CONSENTS_CREDIT_LIMIT_INVITE
        )
    }

    override fun getConsents(accountId: String): Single<ConsentDto> {
        // The consents wrapper is unwrapped to ConsentDto before being passed on with
        // REQUEST_GET_CONSENTS.
        return snitchToAnalytics(
            channelServicesAPI.getConsents(accountId).toDataOrThrowable(),
            REQUEST_GET_CONSENTS
        )
    }

    /**
     * Builds and returns a new MacServiceThrowable from the given one's HTTP status code, error
     * type, url and message. Only these four values reach the constructor, so nothing else from
     * the old instance is carried over by this method.
     */
    public override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    companion object {
        /**
         * getWalletCards and generatePushTokenizeData both send this as the token requestor id, so
         * a change here affects both wallet lookups and provisioning requests.
         */
        const val ANDROID_PAY_TOKEN_REQUESTOR_ID = "YOUR_TOKEN_REQUESTOR_ID"
    }
}
