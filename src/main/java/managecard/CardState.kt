/*
 * Models the states a card section can be in. Plain status objects cover loading and outcomes such
 * as error, timeout or blocked. Screen states carry a banner description that is fixed when the
 * state is constructed. CardScreen takes title, message, icon, card type, dispatch date and up to
 * two buttons as constructor arguments, so each subclass picks them: the objects use constant
 * values, and the data classes derive them from their boolean flags. Because the hierarchy is
 * sealed, a `when` over it can be exhaustive.
 */
package managecard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ids2.StringIds
import app.resources5.ResourceIds
import feature.FeatureStringIds
import mqui.compose.ButtonVariant

sealed class CardState {

    object LoadingCardState: CardState()
    object ErrorCardState: CardState()
    object EmptyCardState: CardState()
    object SuccessCardState: CardState()
    object CancelledCardState: CardState()
    object TimeoutCardState: CardState()
    object BlockedCardState: CardState()
    object UnknownCardState: CardState()
    object ChangePinCardState: CardState()

    sealed class CardScreenState : CardState() {

        object NoCardScreen: CardScreenState()
        object ErrorCardScreen: CardScreenState()
        object ClosedCardScreen: CardScreenState()

        /**
         * cardType and dispatchDate are open so that data subclasses can redeclare them as their
         * own constructor properties, which makes them part of equals and copy, while still
         * passing the same values to the base. Any argument left out stays null; for example, a
         * banner with no secondary button gets null.
         */
        sealed class CardScreen(
            @StringRes val titleId: Int? = null,
            @StringRes val messageId: Int? = null,
            @DrawableRes val iconId: Int? = null,
            open val cardType: String? = null,
            open val dispatchDate: String? = null,
            val primaryButton: DispatchCardBannerButton? = null,
            val secondaryButton: DispatchCardBannerButton? = null
        ): CardScreenState() {
            /**
             * A fixed banner with the active icon and only a secondary "got my card" button.
             */
            object GotMyCardScreen: CardScreen(
                titleId = StringIds.cardBannerTitle,
                messageId = StringIds.cardBannerMessage,
                iconId = FeatureStringIds.cardActiveIcon,
                primaryButton = DispatchCardBannerButton(StringIds.gotMyCardLabel, ButtonVariant.SECONDARY, CardBannerAction.GOT_MY_CARD)
            )
            /**
             * The title switches to the reissued text when isNaturalReissued is true. The icon
             * follows isCardActive, and the buttons depend on both flags.
             */
            data class CardDispatched(
                override val cardType: String,
                override val dispatchDate: String?,
                val isCardActive: Boolean,
                val displayCardNeverReceived: Boolean,
                val isNaturalReissued: Boolean
            ): CardScreen(
                titleId = if (isNaturalReissued) StringIds.cardReissuedTitle else StringIds.cardDispatchedTitle,
                messageId = StringIds.cardDispatchedMessage,
                iconId = if (isCardActive) FeatureStringIds.cardActiveIcon else FeatureStringIds.cardInactiveIcon,
                cardType = cardType,
                dispatchDate = dispatchDate,
                primaryButton = if (isCardActive) {
                    /**
                     * An active card shows no buttons at all unless displayCardNeverReceived is
                     * set; in that case it shows "haven't received" first and then Dismiss.
                     */
                    if (displayCardNeverReceived) {
                        DispatchCardBannerButton(StringIds.haventReceivedCardLabel, ButtonVariant.SECONDARY, CardBannerAction.HAVENT_RECEIVED_MY_CARD)
                    } else null
                } else {
                    // An inactive card always leads with the primary Activate button.
                    DispatchCardBannerButton(StringIds.activateCardLabel, ButtonVariant.PRIMARY, CardBannerAction.ACTIVATE_CARD)
                },
                secondaryButton = if (isCardActive) {
                    if (displayCardNeverReceived) {
                        DispatchCardBannerButton(ResourceIds.dismissLabel, ButtonVariant.TEXT, CardBannerAction.DISMISS)
                    } else null
                } else {
                    // When the card is inactive and displayCardNeverReceived is true, "haven't
                    // received" becomes the second button; with isCardActive=false and
                    // displayCardNeverReceived=false, Activate is the only button.
                    if (displayCardNeverReceived) {
                        DispatchCardBannerButton(StringIds.haventReceivedCardLabel, ButtonVariant.SECONDARY, CardBannerAction.HAVENT_RECEIVED_MY_CARD)
                    } else null
                })
            /**
             * The inactive icon and the Activate button appear only together: isCardActive=false
             * and shouldShowActivateButton=true. For example, isCardActive=false with
             * shouldShowActivateButton=false gives the active icon and no button. No dispatch date
             * or secondary button is set.
             */
            data class CardIssued(
                override val cardType: String,
                val isCardActive: Boolean,
                val shouldShowActivateButton: Boolean
                ): CardScreen(
                    titleId = StringIds.cardIssuedTitle,
                    messageId = StringIds.cardIssuedMessage,
                    iconId = if (!isCardActive && shouldShowActivateButton) FeatureStringIds.cardInactiveIcon else FeatureStringIds.cardActiveIcon,
                    cardType = cardType,
                    primaryButton = if (!isCardActive && shouldShowActivateButton) {
                        DispatchCardBannerButton(StringIds.activateCardLabel, ButtonVariant.PRIMARY, CardBannerAction.ACTIVATE_CARD)
                    } else null)
            /**
             * Always shows the inactive icon and a primary Activate button, alongside the dispatch
             * date.
             */
            data class NoActivateCardDispatchedLongerThan45Days(
                override val dispatchDate: String?
            ) : CardScreen(
                titleId = StringIds.cardBannerTitle,
                messageId = StringIds.cardNotActivatedMessage,
                iconId = FeatureStringIds.cardInactiveIcon,
                dispatchDate = dispatchDate,
                primaryButton = DispatchCardBannerButton(StringIds.activateCardLabel, ButtonVariant.PRIMARY, CardBannerAction.ACTIVATE_CARD)
            )
            /**
             * Same title and message as GotMyCardScreen, but with the inactive icon and a primary
             * Activate button.
             */
            object ActivateCardScreen: CardScreen(
                titleId = StringIds.cardBannerTitle,
                messageId = StringIds.cardBannerMessage,
                iconId = FeatureStringIds.cardInactiveIcon,
                primaryButton = DispatchCardBannerButton(StringIds.activateCardLabel, ButtonVariant.PRIMARY, CardBannerAction.ACTIVATE_CARD)
            )
        }
    }
}
