/*
 * Shows a modal bottom sheet for a card the user has not received, built from a CardBannerModal
 * state. NotReceivedCardBottomSheet turns that state into a description, an optional mailing
 * address and dispatch date, a button label and a click action. It opens the sheet whenever the
 * state is not HideCardBannerModal, and it calls onModalDismiss once the sheet settles back to
 * Hidden. NotReceivedCardBottomSheetContent lays out the title, the close icon, the clickable
 * description, the optional info box and the action button. Closing runs hide() first, and the
 * dismiss callback then comes from the collector that watches the sheet's value.
 */
package managecard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.analytics.meltaTecModifier
import app.compose.clickableText
import app.compose.onTextClick
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import app.ui.theme.AppTheme
import app.ui.theme.DarkInfoBackground
import app.ui.theme.LightInfoBackground
import app.ui.theme.LocalDarkTheme
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import managecard.CardBannerModal.FallbackCardBannerModal
import managecard.CardBannerModal.HideCardBannerModal
import managecard.CardBannerModal.ShowPrincipalAccountHolderModal
import cards.R as CardsR
import components.R as ComponentsR
import designsystem.R as DesignSystemR

/**
 * Because the sheet state starts Hidden and skips the half-expanded stop, show() moves straight to
 * fully expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NotReceivedCardBottomSheet(
    state: CardBannerModal,
    onReportLostOrStolenClick: (String) -> Unit,
    onHelpCentreClick: () -> Unit,
    onPhoneCall: () -> Unit,
    onModalDismiss: () -> Unit
) {
    // This scope is tied to the composition. The close icon needs it because hide() is a suspend
    // call and cannot run directly in a click handler.
    val coroutineScope = rememberCoroutineScope()
    val notReceivedCardBannerBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

    // The effect is keyed on state, so it runs again for each new state value, and show() suspends
    // until the opening animation ends. For HideCardBannerModal it does not call hide(); instead
    // the sheet layout below is not composed at all.
    LaunchedEffect(state) {
        if (state != HideCardBannerModal) {
            notReceivedCardBannerBottomSheetState.show()
        }
    }

    // Reports the dismissal once the sheet has been hidden
    LaunchedEffect(Unit) {
        // The initial value is dropped, and snapshotFlow then emits only when currentValue changes,
        // so each transition into Hidden reports once, whether it came from the close icon or a
        // swipe or scrim tap.
        snapshotFlow { notReceivedCardBannerBottomSheetState.currentValue }
            .drop(1)
            .collect {
                // Transitions into Expanded are ignored, so opening the sheet never triggers the
                // dismiss callback.
                if (it == ModalBottomSheetValue.Hidden) {
                    onModalDismiss()
                }
            }
    }

    // These defaults are reassigned on every composition. They are only used unchanged for
    // HideCardBannerModal, in which case nothing is rendered.
    var cardDescription = AnnotatedString("")
    var dispatchDate: String? = null
    var mailingAddress: String? = null
    var buttonLabel = ""

    when (state) {
        is ShowPrincipalAccountHolderModal -> {
            // This is called during composition only in the principal account holder branch, so
            // the fallback variant never sets Screen.m_havent_received_card.
            MeltaTecComposeContext(Screen.m_havent_received_card)

            // state.cardType is formatted into the description string resource, and the result is
            // wrapped as a plain AnnotatedString with no link annotation.
            cardDescription = AnnotatedString(
                stringResource(CardsR.string.not_received_card_description, state.cardType)
            )
            mailingAddress = state.mailingAddress
            dispatchDate = state.dispatchDate
            buttonLabel = stringResource(CardsR.string.report_lost_or_stolen_card)
        }
        is FallbackCardBannerModal -> {
            // The values are cleared explicitly so the info box stays hidden, because the content
            // shows that box only when both values are non-blank.
            mailingAddress = null
            dispatchDate = null
            // The text is built as the fallback sentence plus a space, then a link-styled segment
            // inside a "link" annotation, which pop() closes, then the closing sentence. The tag
            // "link" must match the tag that the content passes to onTextClick, or tapping the
            // segment does nothing.
            cardDescription = buildAnnotatedString {
                append(stringResource(CardsR.string.not_received_card_fallback_description) + " ")
                pushStringAnnotation(tag = "link", annotation = "link")
                withStyle(
                    AppTheme.typography.link
                        .copy(color = AppTheme.colors.link)
                        .toSpanStyle()
                ) {
                    append((stringResource(CardsR.string.not_received_card_fallback_link)))
                }
                pop()
                append(stringResource(CardsR.string.not_received_card_fallback_description_end))
            }
            buttonLabel = stringResource(CardsR.string.visit_help_centre)
        }
        else -> {}
    }

    // For HideCardBannerModal the whole sheet is left out of the composition rather than animated
    // out.
    if (state != HideCardBannerModal) {
        ModalBottomSheetLayout(
            modifier = Modifier
                .navigationBarsPadding()
                .then(
                    when (state) {
                        is FallbackCardBannerModal -> {
                            Modifier
                        }
                        is ShowPrincipalAccountHolderModal -> {
                            // Only the principal account holder variant attaches the
                            // bc_report_lost_button attribute. The other two branches add an empty
                            // Modifier.
                            Modifier.meltaTecModifier(BcCustomAttribute.bc_report_lost_button)
                        }

                        HideCardBannerModal -> {
                            Modifier
                        }
                    }
                ),
            sheetState = notReceivedCardBannerBottomSheetState,
            sheetShape = AppTheme.shape.card,
            sheetBackgroundColor = AppTheme.colors.sheetBackground,
            sheetContent = {
                val modalTitle =
                    stringResource(CardsR.string.not_received_card_title)

                val isSecondaryButton = state is FallbackCardBannerModal

                val onDismiss: () -> Unit = remember(coroutineScope, notReceivedCardBannerBottomSheetState) {
                    {
                        // When hide() finishes, currentValue becomes Hidden, and the snapshotFlow
                        // collector above then calls onModalDismiss.
                        coroutineScope.launch {
                            notReceivedCardBannerBottomSheetState.hide()
                        }
                    }
                }
                val onClickAction =
                    remember(state, onReportLostOrStolenClick, onHelpCentreClick) {
                        {
                            // The lambda is remembered against state and both callbacks, so a new
                            // state yields a new action. The principal variant forwards its
                            // lostDate to onReportLostOrStolenClick.
                            when (state) {
                                is ShowPrincipalAccountHolderModal -> {
                                    onReportLostOrStolenClick(state.lostDate)
                                }

                                FallbackCardBannerModal -> {
                                    onHelpCentreClick.invoke()
                                }

                                // This branch exists only to make the when exhaustive, because the
                                // sheet content is not composed for this state.
                                HideCardBannerModal -> {
                                    // do nothing
                                }
                            }
                        }
                    }

                NotReceivedCardBottomSheetContent(
                    title = modalTitle,
                    description = cardDescription,
                    dispatchDate = dispatchDate,
                    mailingAddress = mailingAddress,
                    actionLabel = buttonLabel,
                    isSecondaryButton = isSecondaryButton,
                    onDismiss = onDismiss,
                    onPhoneCall = onPhoneCall,
                    action = onClickAction,
                )
            }
        ) {
        }
    }
}

/**
 * Renders the sheet body without reading any CardBannerModal state. Every value and callback
 * arrives already resolved from the caller.
 */
@Composable
internal fun NotReceivedCardBottomSheetContent(
    title: String,
    description: AnnotatedString,
    mailingAddress: String? = null,
    dispatchDate: String? = null,
    actionLabel: String,
    isSecondaryButton: Boolean,
    onDismiss: () -> Unit,
    onPhoneCall: () -> Unit,
    action: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                start = AppTheme.space.medium,
                top = AppTheme.space.medium,
                end = AppTheme.space.medium,
                bottom = AppTheme.space.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                style = AppTheme.typography.heading,
                color = AppTheme.colors.textPrimary,
                modifier = Modifier.padding(bottom = AppTheme.space.small)
            )

            // The weighted spacer takes the width left in the row, which pushes the close icon to
            // the trailing edge however long the title is.
            Spacer(modifier = Modifier.weight(1f))

            // The icon's size comes from the medium spacing token. Wrapping the click lambda in
            // remember(onDismiss) keeps the same instance until onDismiss changes.
            Icon(
                painter = painterResource(DesignSystemR.drawable.is_x_small),
                contentDescription = "Close modal",
                tint = AppTheme.colors.iconPrimary,
                modifier = Modifier
                    .size(
                        AppTheme.space.medium
                    )
                    .clickable(
                        onClick = remember(onDismiss) {
                            {
                                onDismiss()
                            }
                        }
                    )
            )
        }

        // The click handler is built for the "link" tag of description. The principal variant's
        // description carries no such annotation, so only the fallback text has a tappable
        // segment, and tapping it calls onPhoneCall.
        clickableText(
            text = description,
            modifier = Modifier.padding(bottom = AppTheme.space.medium),
            style = AppTheme.typography.body,
            onClick = onTextClick(
                description,
                "link"
            ) {
                onPhoneCall()
            },
            color = AppTheme.colors.textSecondary,
        )

        // Both values must be non-blank for the box to appear. For example, an address with a
        // dispatchDate of "" skips both the box and the spacer after it. The null checks also
        // smart-cast both values to String for the Text calls below.
        if (!mailingAddress.isNullOrBlank() && !dispatchDate.isNullOrBlank()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = if (LocalDarkTheme.current) DarkInfoBackground else LightInfoBackground,
                        shape = AppTheme.shape.card
                    )
                    .padding(
                        all = AppTheme.space.regular
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Mailing address",
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption,
                    modifier = Modifier.padding(bottom = AppTheme.space.small)
                )

                Text(
                    text = mailingAddress,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodyStrong,
                    modifier = Modifier.padding(bottom = AppTheme.space.medium)
                )

                Text(
                    text = "Dispatch date",
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption,
                    modifier = Modifier.padding(bottom = AppTheme.space.small)
                )

                Text(
                    text = dispatchDate,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodyStrong,
                )
            }

            // The spacer's bottom padding adds a gap of medium size between the info box and the
            // button.
            Spacer(
                modifier = Modifier.padding(
                    bottom = AppTheme.space.medium
                )
            )
        }

        // The visual variant is fixed at SECONDARY. isSecondaryButton only controls
        // isTrackingEnabled, so tracking is on for the fallback variant and off for the principal
        // account holder variant.
        AppButton(
            onClick = action,
            buttonVariant = ButtonVariant.SECONDARY,
            content = actionLabel,
            isTrackingEnabled = isSecondaryButton,
            iconRes = ComponentsR.drawable.is_go_to,
        )
    }
}
