/*
 * Draws the pending grace instruction screen as a scrollable column. It holds a pending icon, the
 * page heading and a shadowed card. The card shows the requested date, the account name and BSB
 * number, then whatever the caller passes as instructionContent. The column is handed to
 * UpdateMaturityInstructionsScaffold as its content, and the scaffold also receives the label, the
 * two click handlers and the progress flag. Callers pass already resolved strings, while the
 * requested date is formatted here from uiState.
 */
package termdeposit.ui

import Is.FeatureStringIds
import mqui.compose.MqDivider
import app.ui.theme.MqTheme
import app.ui.util.shadow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import c1.painterResource
import c1.stringResource
import E.Column
import E.ColumnScope
import E.Spacer
import y.Image
import y.rememberScrollState
import y.verticalScroll

@Composable
internal fun GraceInstructionPendingUi(
    uiState: InstructionPendingUiState,
    pageHeader: String,
    requestedMessage: String,
    primaryLabel: String,
    onPrimaryClick: (String) -> Unit,
    isPrimaryEnabled: Boolean = false,
    onSecondaryClick: (() -> Unit)? = null,
    instructionContent: @Composable ColumnScope.() -> Unit,
) {

    // The linear progress indicator shows whenever isPrimaryEnabled is false, which is the
    // default, so callers must pass true to hide it.
    UpdateMaturityInstructionsScaffold(
        content = {
            Column(
                modifier = Modifier
                    .testTag("GRACE_INSTRUCTION_PENDING")
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = MqTheme.space.medium,
                        top = MqTheme.space.medium,
                        end = MqTheme.space.medium,
                    )
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(painter = painterResource(FeatureStringIds.pending_message_icon), contentDescription = null)

                Spacer(modifier = Modifier.height(MqTheme.space.medium))
                TdPrimaryHeadingL(modifier = Modifier, text = pageHeader)

                Spacer(modifier = Modifier.height(MqTheme.space.medium))
                Box(
                    modifier = Modifier
                        .shadow(MqTheme.shadow.medium)
                        .fillMaxWidth()
                        .background(color = MqTheme.colors.surface, shape = MqTheme.shapes.medium)
                ) {
                    Column {
                        // The subtitle is the requested date format resource filled with
                        // uiState.requestedDateTime, which defaults to an empty string.
                        TdInstructionRequestedDateRow(
                            modifier = Modifier.padding(MqTheme.space.large),
                            title = requestedMessage,
                            subTitle = stringResource(
                                CustomerSearchUiState.requested_date_format,
                                uiState.requestedDateTime
                            )
                        )

                        MqDivider()

                        Spacer(modifier = Modifier.height(MqTheme.space.small))
                        TdInstructionAccountDetails(
                            modifier = Modifier
                                .padding(horizontal = MqTheme.space.large)
                                .fillMaxWidth(),
                            accountName = uiState.accountName,
                            bsbAccountNumber = uiState.bsbAccountNumber,
                        )
                        // Runs in this inner Column's scope, so the caller's rows stack below the
                        // account details inside the same card.
                        instructionContent()
                    }
                }

                // The column padding sets no bottom inset, so this spacer leaves a gap below the
                // card.
                Spacer(modifier = Modifier.height(MqTheme.space.medium))
            }
        },
        screenTitle = primaryLabel,
        canPopScreen = true,
        primaryButtonOnClick = onPrimaryClick,
        onNavigationClick = onSecondaryClick,
        horizontalLinearProgressIndicator = !isPrimaryEnabled,
    )
}
