/*
 * Shows the screen for closing a term deposit before it matures. The public composable wraps a
 * private scrolling column in TermDepositCloseAccountScaffold and passes the account strings and
 * callbacks through unchanged. The column stacks a centred heading, the BSB/account and term
 * deposit details, the maturity date, a divider, explanatory text, a contact card and an external
 * link. Every visible string comes from CustomerSearchUiState resources, with the caller's values
 * filled into format placeholders.
 */
package app.termdeposit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import termdeposit.ui.CustomerSearchUiState
import termdeposit.ui.TermDepositCloseAccountScaffold
import termdeposit.ui.TermDepositTextUi
import contactus.ComposeContactUsCard
import contactus.ContactUsCardType
import oneui.compose.link.ComposeExternalLink
import app.ui.theme.MqTheme
import mqui.compose.MqDivider2

/**
 * [Close Term Deposit Account Before Maturity]
 * Screen View with a Scaffold implementation
 */
@Composable
fun CloseTdAccountBeforeMaturityScreen(
    title: String = stringResource(CustomerSearchUiState.closeBeforeMaturityTitle),
    accountName: String = "",
    bsbAccountNumber: String = "",
    termDeposit: String = "",
    maturityDate: String = "",
    secondaryAction: () -> Unit = {},
    primaryAction: () -> Unit = {},
    onExternalLinkClicked: (url: String) -> Unit = {}
) {
    // The scaffold's primaryAction slot receives this screen's secondaryAction, while this
    // screen's primaryAction goes to the contact card inside the content. Swapping the two
    // arguments would change which control fires which callback.
    TermDepositCloseAccountScaffold(
        title = title,
        subtitle = null,
        primaryAction = secondaryAction
    ) {
        CloseTdAccountBeforeMaturityContent(
            accountName = accountName,
            bsbAccountNumber = bsbAccountNumber,
            termDeposit = termDeposit,
            maturityDate = maturityDate,
            primaryAction = primaryAction,
            onExternalLinkClicked = onExternalLinkClicked
        )
    }
}

@Composable
private fun CloseTdAccountBeforeMaturityContent(
    accountName: String = "",
    bsbAccountNumber: String = "",
    termDeposit: String = "",
    maturityDate: String = "",
    primaryAction: () -> Unit,
    onExternalLinkClicked: (url: String) -> Unit
) {
    // Padding is applied before verticalScroll, so the side margins stay outside the scrolling
    // area. rememberScrollState keeps the scroll position across recompositions.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = MqTheme.space.large)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(MqTheme.space.small))
        // The heading resource is a format string. accountName fills its argument, so the
        // surrounding wording still renders when the default is used.
        TermDepositTextUi.HeadingText(
            text = stringResource(
                id = CustomerSearchUiState.closeAccountHeading,
                accountName
            ),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
        // SpaceEvenly divides the leftover row width into equal gaps around and between the two
        // detail texts, whatever their lengths.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            TermDepositTextUi.DetailText(
                stringResource(
                    CustomerSearchUiState.bsbAccountNumberFormat,
                    bsbAccountNumber,
                )
            )
            TermDepositTextUi.DetailText(
                stringResource(
                    CustomerSearchUiState.termDepositFormat,
                    termDeposit,
                )
            )
        }
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
        // This is the Column-scoped align, so it centres only this line while the other children
        // keep the column's Start alignment.
        TermDepositTextUi.DetailText(
            stringResource(
                id = CustomerSearchUiState.maturityDateFormat,
                maturityDate
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(MqTheme.space.large))
        MqDivider2()
        Spacer(modifier = Modifier.height(MqTheme.space.large))
        TermDepositTextUi.BodyText(
            text = stringResource(id = CustomerSearchUiState.closeBeforeMaturityInfo)
        )
        Spacer(modifier = Modifier.height(MqTheme.space.large))
        ComposeContactUsCard(
            cardType = ContactUsCardType.defaultCard(),
            action = primaryAction
        )
        Spacer(modifier = Modifier.height(MqTheme.space.large))
        TermDepositTextUi.BodyText(
            text = stringResource(id = CustomerSearchUiState.closeBeforeMaturityMoreInfo),
        )
        // The URL is resolved once and captured by the click lambda, so the callback receives
        // exactly the string given to the link.
        val url = stringResource(CustomerSearchUiState.externalLinkUrl)
        val linkText = stringResource(id = CustomerSearchUiState.externalLinkText)
        ComposeExternalLink(
            text = linkText,
            url = url,
            onClick = { onExternalLinkClicked(url) }
        )
    }
}
