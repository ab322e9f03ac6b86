/*
 * Renders a full-screen confirmation for a PayTo agreement action: a scrollable card with an icon,
 * header, info alert and extra message, placed under an app bar and above two sticky buttons. The
 * cancel and pause entry points each resolve their string resources into a
 * FullScreenConfirmUiState. Each then passes that state, with its callbacks, to the shared
 * PayToFullScreenConfirm layout. One scroll state drives both the card's scrolling and the app
 * bar's colour, so the bar colour is derived from where the content is scrolled.
 */
package agreement.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.rememberAppBarColour
import app.compose.rememberScrollFadeData
import app.compose.toAnnotatedString
import app.compose.InfoAlertCard
import app.resources.view.IconResources
import app.ui.theme.AppTheme
import buttons.StickyButtons
import payto.ui.PayToAppBar
import payto.ui.R
import payto.ui.PayToAppBar

/**
 * Cancel variant: the payee is passed twice to the additional-message resource to fill two format
 * arguments. The primary button maps to onClickCancel, and the secondary button maps to
 * onClickDontCancel, which is distinct from onClickBack.
 */
@Composable
internal fun PayToCancelAgreementUi(
    payee: String,
    onClickBack: () -> Unit,
    onClickCancel: () -> Unit,
    onClickDontCancel: () -> Unit,
) = PayToFullScreenConfirm(
        uiState = FullScreenConfirmUiState(
            title = stringResource(R.string.payto_cancel_agreement_title),
            header = stringResource(R.string.payto_cancel_agreement_header),
            infoMessage = stringResource(R.string.payto_cancel_agreement_info),
            additionalMessage = stringResource(R.string.payto_cancel_agreement_additional, payee, payee),
            confirmButton = stringResource(R.string.payto_cancel_agreement_confirm),
            cancelButton = stringResource(R.string.payto_cancel_agreement_cancel),
        ),
        onClickBack = onClickBack,
        onClickConfirm = onClickCancel,
        onClickCancel = onClickDontCancel,
    )

/**
 * Keeps no state of its own beyond scrolling, so every text comes from uiState and every action
 * leaves through one of the three callbacks.
 */
@Composable
internal fun PayToFullScreenConfirm(
    uiState: FullScreenConfirmUiState,
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
) {
    // This single scroll state must be the one given both to verticalScroll on the card and to the
    // fade helpers, or the app bar colour would not follow the card's scrolling.
    val scrollState = rememberScrollState()
    val fadeData = rememberScrollFadeData(scrollState, 20.dp)
    // Yields a State rather than a plain Color, so the value can be read later inside the app bar
    // instead of during this function's composition.
    val fadeState: State<Color> = rememberAppBarColour(
        listOf(
            fadeData,
        ), scrollState
    )
    // The transparent background lets whatever lies behind the screen show through. The bar colour
    // lambda is remembered per fadeState, so it keeps its identity across recompositions and reads
    // fadeState.value only when it is called. In the card modifier, contentPadding comes before
    // verticalScroll so the scrolled area stays between the bars. The trailing 16/20 dp padding
    // sits inside the scrolled region, so it insets the card and scrolls with it.
    Scaffold(
        backgroundColor = Color.Transparent,
        topBar = {
            PayToAppBar(
                title = uiState.title,
                backgroundColor = remember(fadeState) {
                    { fadeState.value }
                },
                onClickBack = onClickBack,
            )
        },
        bottomBar = {
            StickyButtons(
                primaryText = uiState.confirmButton,
                onPrimaryClick = onClickConfirm,
                secondaryText = uiState.cancelButton,
                onSecondaryClick = onClickCancel
            )
        },
        content = { contentPadding ->
            Surface(
                shape = RoundedCornerShape(8.dp),
                elevation = 8.dp,
                color = AppTheme.colors.surface,
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
            ) {
                // Stacks the items from the top and centres them horizontally; each child's top
                // padding (8, 21, 20 and 20 dp) sets the gap above it.
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the icon as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(IconResources.confirmIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    Text(
                        text = uiState.header,
                        modifier = Modifier.padding(top = 21.dp),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.headline
                    )
                    // The info string is converted with toAnnotatedString because InfoAlertCard is
                    // given an annotated text here.
                    InfoAlertCard(
                        text = uiState.infoMessage.toAnnotatedString(),
                        modifier = Modifier.padding(top = 20.dp)
                    )
                    // Plain body text that carries the payee name twice for cancel and once for
                    // pause.
                    Text(
                        text = uiState.additionalMessage,
                        modifier = Modifier.padding(top = 20.dp),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )

                }
            }
        }
    )

}

/**
 * Pause variant: unlike cancel, it also puts the payee into the info message. Here the primary
 * button maps to onClickPause and the secondary button to onClickDontPause.
 */
@Composable
internal fun PayToPauseAgreementUi(
    payee: String,
    onClickBack: () -> Unit,
    onClickPause: () -> Unit,
    onClickDontPause: () -> Unit,
) = PayToFullScreenConfirm(
        uiState = FullScreenConfirmUiState(
            title = stringResource(R.string.payto_pause_agreement_title),
            header = stringResource(R.string.payto_pause_agreement_header),
            infoMessage = stringResource(R.string.payto_pause_agreement_info, payee),
            additionalMessage = stringResource(R.string.payto_pause_agreement_additional, payee),
            confirmButton = stringResource(R.string.payto_pause_agreement_confirm),
            cancelButton = stringResource(R.string.payto_pause_agreement_cancel),
        ),
        onClickBack = onClickBack,
        onClickConfirm = onClickPause,
        onClickCancel = onClickDontPause,
    )
