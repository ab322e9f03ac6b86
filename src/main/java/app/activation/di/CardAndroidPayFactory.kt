/*
 * Holds a Card and a dialog flag that are fixed at construction. createPresenter combines them
 * with the services the caller passes in to build a CardPinSetupPresenter, which it returns as a
 * CardOptionsPresenter. The in-app provisioning switch is read from the feature flags on each
 * createPresenter call, so the presenter gets the flag value at that moment. createPinSetupHelper
 * returns a new PinValidator on each call; this is the same type that createPresenter takes as
 * pinSetupHelper.
 */
package app.activation.di

import rallaro.CardService
import analytics2.Analytics
import app.auth.UserService2
import app.cardpin.CardOptionsPresenter
import app.cardpin.CardPinSetupPresenter
import app.core.FeatureFlags
import app.core.PinValidator
import app.dashboard.feature.FeatureFlag
import app.errors2.CardErrorMessages
import app.inapp.InAppCardService
import app.token.TokenProvider
import au.com.valrevan.repository.cards.model.Card
import fu.u_2

class CardAndroidPayFactory(
    private val card: Card,
    private val showAndroidPayDialog: Boolean
) {

    fun createPresenter(
        cardsRepository: CardService,
        androidPayRepository: InAppCardService,
        scheduler: u_2,
        errorHandler: CardErrorMessages,
        pinSetupHelper: PinValidator,
        featureFlagManager: FeatureFlags,
        analytics: Analytics,
        rsaRepository: TokenProvider,
        userRepository: UserService2
    ): CardOptionsPresenter {
        // showAndroidPayDialog is passed on as showSuccessDialog. isInAppProvisioningEnabled is
        // true only when the ANDROID_PAY_PUSH_PROVISIONING_CREDIT_VISA_ACTIVATED flag name reports
        // enabled.
        return CardPinSetupPresenter(
            card = card,
            showSuccessDialog = showAndroidPayDialog,
            cardsRepository = cardsRepository,
            androidPayRepository = androidPayRepository,
            uiScheduler = scheduler,
            errorHandler = errorHandler,
            pinSetupHelper = pinSetupHelper,
            isInAppProvisioningEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.ANDROID_PAY_PUSH_PROVISIONING_CREDIT_VISA_ACTIVATED.flagName),
            analytics = analytics,
            rsaRepository = rsaRepository,
            userRepository = userRepository
        )
    }

    fun createPinSetupHelper(): PinValidator {
        return PinValidator()
    }
}
