/*
 * Shows the outcome of a tax detail update across several accounts, with each account marked as
 * failed or successful. UpdatePartialSuccess builds the screen frame and passes the account list
 * to UpdatePartialSuccessContent, which lays out an image, a title and one card that lists every
 * account. No state is held here, and each callback goes straight to a top-bar or bottom-bar
 * control.
 */
package app.calrovio.view

import accounts2.getTruncatedName
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.DesignSystemResources
import app.resources5.CalroVioResource
import app.tfn.viewmodel.CalroVioViewModel
import app.ui.components.MqButton
import app.ui.components.MqPill
import mqui.compose.Tone
import app.ui.theme.MqTheme

/**
 * onPrimaryBtnClicked runs from the done button, onSecondaryBtnClicked from the go-back button,
 * and onClickBack from the top bar; showBackButton hides only the top-bar back control, never the
 * secondary button.
 */
@Composable
fun UpdatePartialSuccess(
    showBackButton: Boolean = true,
    onClickBack: () -> Unit,
    onPrimaryBtnClicked: () -> Unit,
    onSecondaryBtnClicked: () -> Unit,
    taxUpdatedStatusOfAccounts: List<CalroVioViewModel.TaxUpdatedStatusOfAccount>,
) {
    // The empty title leaves the top bar with only its back control.
    Scaffold(
        backgroundColor = MqTheme.colors.background,
        topBar = {
            CalroVioTopAppBar(
                title = "",
                onClickBack = onClickBack,
                showBack = showBackButton,
            )
        },
        bottomBar = {
            MqButton(
                text = stringResource(CalroVioResource.string.tfn_done),
                onClick = onPrimaryBtnClicked,
                secondaryButtonText = stringResource(CalroVioResource.string.tfn_go_back),
                secondaryBtnClicked = onSecondaryBtnClicked,
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                // Applying the scaffold's padding keeps the list clear of the top and bottom bars.
                UpdatePartialSuccessContent(taxUpdatedStatusOfAccounts = taxUpdatedStatusOfAccounts)
            }
        },
    )
}

/**
 * The caller's modifier is applied to the LazyColumn and is also reused on the image, card,
 * columns and account texts, so anything passed here affects each of them as well.
 */
@Composable
fun UpdatePartialSuccessContent(
    modifier: Modifier = Modifier,
    taxUpdatedStatusOfAccounts: List<CalroVioViewModel.TaxUpdatedStatusOfAccount>,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The leading and trailing spacers each take 15% of the list's viewport height; for
        // example, an 800dp viewport gives 120dp each.
        item {
            Spacer(modifier = Modifier.fillParentMaxHeight(fraction = 0.15f))
        }

        item {
            Image(
                modifier = modifier.wrapContentSize(),
                painter = painterResource(DesignSystemResources.drawable.partial_success_image),
                contentDescription = null,
            )
        }

        item {
            Text(
                text = stringResource(CalroVioResource.string.tfn_account_status_title),
                color = MqTheme.colors.text,
                style = MqTheme.typography.largeDisplay2SemiBold,
            )
        }

        // Every account sits inside this single lazy item, so the whole card is composed at once
        // rather than row by row.
        item {
            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 24.dp),
                shape = RoundedCornerShape(4.dp),
                color = MqTheme.colors.surface,
                elevation = 8.dp,
            ) {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(all = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With an empty list the card still renders, holding only its 16dp padding.
                    taxUpdatedStatusOfAccounts.forEach { taxUpdatedStatus ->
                        Column(
                            modifier = modifier.fillMaxWidth(),
                        ) {
                            Text(
                                modifier = modifier.padding(vertical = 2.dp),
                                text = taxUpdatedStatus.account.getTruncatedName(),
                                color = MqTheme.colors.text,
                                style = MqTheme.typography.title,
                            )
                            // A null accountName becomes an empty line that still keeps its
                            // vertical padding.
                            Text(
                                modifier = modifier.padding(vertical = 2.dp),
                                text = taxUpdatedStatus.account.accountName.orEmpty(),
                                color = MqTheme.colors.text,
                                style = MqTheme.typography.body,
                            )
                            Text(
                                modifier = modifier.padding(vertical = 2.dp),
                                text = taxUpdatedStatus.account.formatBsbAccountNumber(),
                                color = MqTheme.colors.text,
                                style = MqTheme.typography.body,
                            )
                            // Only the exact, case-sensitive string "FAILURE" gives the failed
                            // label with the WARNING tone; any other status value, such as
                            // "SUCCESS" or "failure", is shown as successful with the INFO tone.
                            val pillState = if (taxUpdatedStatus.status == "FAILURE") {
                                stringResource(CalroVioResource.string.tfn_update_failed) to Tone.WARNING
                            } else {
                                stringResource(CalroVioResource.string.tfn_update_successful) to Tone.INFO
                            }
                            // The pill starts from a fresh Modifier, so the caller's modifier does
                            // not reach it, unlike the texts above it.
                            MqPill(
                                text = pillState.first,
                                modifier = Modifier.padding(top = MqTheme.space.spacing),
                                tone = pillState.second,
                            )
                        }
                    }
                }
            }
        }

        item {
            Spacer(modifier = Modifier.fillParentMaxHeight(fraction = 0.15f))
        }
    }
}
