/*
 * Draws a full-screen error state for a contact update, driven entirely by one ScreenDetails
 * value. The public entry composable builds a Scaffold from three pieces: a top bar that shows a
 * back arrow only when the state asks for it, a bottom bar that always holds a sticky retry
 * button, and a body. The body shows an icon and a title, then branches on the ScreenDetails
 * subtype to add a message, an action card, both, or nothing. Each user action travels down as a
 * nullable callback, and the back arrow and the cards call it through a safe call, so a null
 * callback leaves the control visible but inert. After the Scaffold, the same state also feeds
 * optional screen-view reporting and a MeltaTecComposeContext call.
 */
package app.contact.error

import analytics2.Analytics
import analytics2.createScreenViewData
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.ui.theme.AppTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import designsystem.AppButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.ColorScheme
import designsystem.StickyButton
import mqui.compose.WidthMode
import resources.DrawableRes
import resources.ResourceIds

/**
 * The inner content for the update contact error screen. The inner content of the screen can change depending on the [ScreenDetails] that is passed through.
 *
 * @param viewState Defines what text, icons etc. is displayed on the screen.
 * @param modifier an optional [Modifier] that is applied to the content container of the page.
 * @param onLiveChatAction Invoked when the live chat card is clicked.
 * @param onChangeAddressAction Invoked when the change address card is clicked.
 * @param onHelpCentreAction Invoked when the help centre card is clicked.
 * @param onRetryAction Invoked when the primary sticky button is clicked.
 * @param onBackAction Invoked when the back arrow icon is clicked.
 * @param analytics an optional [Analytics] used to report the screen view.
 */
@Composable
fun updateContactErrorScreen(
    viewState: ScreenDetails,
    modifier: Modifier = Modifier,
    onLiveChatAction: (() -> Unit)? = null,
    onChangeAddressAction: (() -> Unit)? = null,
    onHelpCentreAction: (() -> Unit)? = null,
    onRetryAction: (() -> Unit)? = null,
    onBackAction: (() -> Unit)? = null,
    analytics: Analytics? = null,
) {
    // Every slot reads the same viewState, so one state object decides the top bar, the retry
    // label and the body. The bottom bar is composed in every state, while the top bar may be
    // empty.
    Scaffold(
        topBar = { infoScreenContent(viewState, onBackAction) },
        bottomBar = { retryButtonRow(viewState, onRetryAction) },
    ) { paddingValues ->
        errorStateContent(
            paddingValues = paddingValues,
            modifier = modifier,
            screenDetails = viewState,
            onHelpCentreAction = onHelpCentreAction,
            onChangeAddressAction = onChangeAddressAction,
            onLiveChatAction = onLiveChatAction,
        )
    }

    // Screen-view data is built only when an Analytics instance is supplied. It combines the
    // state's screenName with its analyticsAdditionalInfo as parameters, so callers that pass no
    // analytics skip reporting entirely.
    if (analytics != null) {
        ScreenView(
            analytics = analytics,
            screenViewEvent = viewState.screenName.createScreenViewData(params = viewState.analyticsAdditionalInfo),
        )
    }

    // This runs after the Scaffold and only when meltaTecContact is non-null.
    viewState.meltaTecContact?.let { MeltaTecComposeContext(it) }
}

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are marked experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun infoScreenContent(
    screenDetails: ScreenDetails,
    onBackAction: (() -> Unit)?,
) {
    // When showBackButton is false this slot emits nothing, so the Scaffold gets no top bar and
    // the body's top inset no longer has to clear one.
    if (screenDetails.showBackButton) {
        TopAppBar(
            title = {},
            navigationIcon = { backButtonIcon(onBackAction) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.background,
                titleContentColor = AppTheme.colors.textPrimary,
            ),
        )
    }
}

@Composable
private fun backButtonIcon(onBackAction: (() -> Unit)?) {
    // The click is wrapped in a safe call, so with a null onBackAction the arrow still renders and
    // takes taps but has no effect. The test tag lets UI tests find this button.
    IconButton(
        onClick = { onBackAction?.invoke() },
        modifier = Modifier.testTag("TEST_TAG_ICON_BACK"),
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }
}

@Composable
private fun retryButtonRow(
    screenDetails: ScreenDetails,
    onRetryAction: (() -> Unit)?,
) {
    // A null primaryButtonLabel falls back to the shared retry string. For example, a state with
    // the label "Try again" shows that text, while a state with null shows the resource text.
    // onRetryAction is passed through still nullable rather than wrapped like the other actions.
    StickyButton(
        text = screenDetails.primaryButtonLabel ?: stringResource(ResourceIds.retryLabel),
        onClick = onRetryAction,
        colorScheme = ColorScheme.PRIMARY,
    )
}

@Composable
private fun errorStateContent(
    paddingValues: PaddingValues,
    modifier: Modifier,
    screenDetails: ScreenDetails,
    onHelpCentreAction: (() -> Unit)?,
    onChangeAddressAction: (() -> Unit)?,
    onLiveChatAction: (() -> Unit)?,
) {
    // The background is applied before the Scaffold padding, so the colour fills the whole box,
    // including the area under the bars, while the children are inset by paddingValues.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(paddingValues),
    ) {
        // This padding stacks on top of the Scaffold insets, giving the content a large gap on
        // every side.
        Column(
            modifier = Modifier.padding(
                horizontal = AppTheme.space.large,
                vertical = AppTheme.space.large,
            ),
        ) {
            // Falls back to the default error icon when the screen defines none.
            Image(
                painter = painterResource(screenDetails.icon ?: DrawableRes.defaultErrorIcon),
                contentDescription = "Icon",
            )

            // The title is shown for every subtype, sitting below the icon with a large top gap.
            Text(
                modifier = Modifier.padding(top = AppTheme.space.large),
                text = screenDetails.title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.headline,
            )

            // The message is read from the base type so the LiveChat branch can test it for
            // emptiness.
            val screenMessage = screenDetails.message
            // Only these four subtypes add content below the title. Any other subtype falls to the
            // empty else branch and shows just the icon and title. HelpCentre and
            // ChangeAddressForm show no message text even when one is set.
            when (screenDetails) {
                is ScreenDetails.ErrorMessage -> {
                    // Unlike the LiveChat branch, this one has no emptiness check, so an empty
                    // message still composes a Text with regular top padding.
                    Text(
                        modifier = Modifier.padding(top = AppTheme.space.regular),
                        text = screenDetails.message,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body,
                    )
                }

                is ScreenDetails.LiveChat -> {
                    // With an empty message such as "", the text is skipped and the live chat card
                    // follows the title directly. Any other message is shown above the card with a
                    // large gap.
                    if (screenMessage.isNotEmpty()) {
                        Text(
                            modifier = Modifier.padding(top = AppTheme.space.large),
                            text = screenMessage,
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.body,
                        )
                    }

                    // The wrapping lambda hands the card a non-null callback, so a null
                    // onLiveChatAction turns a tap into a no-op.
                    liveChatCard(screenDetails.timeZone, { onLiveChatAction?.invoke() })
                }

                is ScreenDetails.HelpCentre -> {
                    helpCentreCard(onHelpCentreAction)
                }

                is ScreenDetails.ChangeAddressForm -> {
                    changeAddressCard(onChangeAddressAction)
                }

                else -> {}
            }
        }
    }
}

/**
 * A public card offering live chat: a chat icon beside a column with a title, an hours line and a
 * text button. The timeZone is used only as the format argument of the hours string resource.
 */
@Composable
fun liveChatCard(
    timeZone: String,
    onLiveChatAction: (() -> Unit)? = null,
) {
    // The card's own vertical padding provides the gap above and below it in the parent column.
    // Its container colour comes from the theme's card background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.space.large),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
        ) {
            Icon(
                painter = painterResource(DrawableRes.chatIcon),
                contentDescription = "Chat with a team member",
                tint = AppTheme.colors.iconPrimary,
            )
            Spacer(modifier = Modifier.width(AppTheme.space.small))
            Column {
                Text(
                    text = stringResource(ResourceIds.liveChatTitle),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                // The timeZone fills the format argument of liveChatHours. The secondary text
                // colour sets this line apart from the title above it.
                Text(
                    modifier = Modifier.padding(top = AppTheme.space.extraSmall),
                    text = stringResource(ResourceIds.liveChatHours, timeZone),
                    color = AppTheme.colors.textSecondary,
                )

                // This button is never shown as loading, and its click reaches onLiveChatAction
                // through a safe call, so a null callback leaves it inert.
                AppButton(
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    text = stringResource(ResourceIds.liveChatButton),
                    buttonVariant = ButtonVariant.TEXT,
                    isLoading = false,
                    onClick = { onLiveChatAction?.invoke() },
                )
            }
        }
    }
}

/**
 * Uses the same card layout as liveChatCard but has no hours line. Its text button adds the shared
 * trailing icon and calls onChangeAddressAction through a safe call.
 */
@Composable
fun changeAddressCard(onChangeAddressAction: (() -> Unit)? = null) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.space.large),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
        ) {
            Icon(
                painter = painterResource(DrawableRes.changeAddressIcon),
                contentDescription = "Change address",
                tint = AppTheme.colors.iconPrimary,
            )
            Spacer(modifier = Modifier.width(AppTheme.space.small))
            Column {
                Text(
                    text = stringResource(ResourceIds.changeAddressTitle),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )

                AppButton(
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    text = stringResource(ResourceIds.changeAddressButton),
                    buttonVariant = ButtonVariant.TEXT,
                    isLoading = false,
                    showTrailingIcon = true,
                    trailingIcon = DrawableRes.buttonTrailingIcon,
                    onClick = { onChangeAddressAction?.invoke() },
                )
            }
        }
    }
}

/**
 * Uses the same layout as changeAddressCard with the help-centre icon and strings. A null
 * onHelpCentreAction leaves the button visible but inert.
 */
@Composable
fun helpCentreCard(onHelpCentreAction: (() -> Unit)? = null) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.space.large),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
        ) {
            Icon(
                painter = painterResource(DrawableRes.helpCentreIcon),
                contentDescription = "Visit help centre",
                tint = AppTheme.colors.iconPrimary,
            )
            Spacer(modifier = Modifier.width(AppTheme.space.small))
            Column {
                Text(
                    text = stringResource(ResourceIds.helpCentreTitle),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )

                AppButton(
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    text = stringResource(ResourceIds.helpCentreButton),
                    buttonVariant = ButtonVariant.TEXT,
                    isLoading = false,
                    showTrailingIcon = true,
                    trailingIcon = DrawableRes.buttonTrailingIcon,
                    onClick = { onHelpCentreAction?.invoke() },
                )
            }
        }
    }
}
