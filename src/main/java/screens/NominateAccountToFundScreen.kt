/*
 * Shows the screen where the user picks which eligible account to fund from, drawn entirely from
 * the view model's UiState, with choices reported back through two callbacks. The column shows an
 * intro message once loading ends, one row per eligible account with selection and low-balance
 * flags, an optional joint-holder info alert, and an agreement line whose link part triggers
 * onClickAgreement. No state is kept here, so a new selection appears only when a new uiState
 * arrives after onItemSelected runs.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.compose.clickableText
import app.compose.onTextClick
import theme.MqAppTheme
import app.ui.theme.MqTheme
import au.com.valrevan.banking.termdeposit.viewmodel.NominateAccountToFundViewModel
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import drawables.DrawableIds
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert
import java.math.BigDecimal
import repository.combineBsbAccount
import strings.StringIds

@Composable
fun NominateAccountToFundScreen(
    modifier: Modifier,
    uiState: NominateAccountToFundViewModel.UiState,
    onItemSelected: (SAPAccount) -> Unit,
    onClickAgreement: () -> Unit
) {
    MqAppTheme {
        Column(
            modifier = modifier.padding(horizontal = MqTheme.space.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The message shows only once loading has finished, and the accounts in
            // eligibleAccounts render below it.
            if (!uiState.isLoading) {
                Text(
                    text = stringResource(id = StringIds.nominateAccountMessage),
                    color = MqTheme.colors.text,
                    style = MqTheme.typography.body
                )
            }
            // Each account gets its own small spacer above it, so the first row is also set apart
            // from the message. An empty list draws no rows and leaves only the medium spacer
            // below.
            uiState.eligibleAccounts.forEach {
                Spacer(modifier = Modifier.height(MqTheme.space.small))
                // Selection is matched by resourceId, not by object equality, so an account with
                // the same resourceId shows as selected. showWarning treats a missing balance as
                // zero and compares the values as numbers. A balance of "500.00" against an
                // initialDeposit of 1000 gives 500.00 < 1000, so the warning shows. "1000.00"
                // against 1000 does not, because BigDecimal comparison ignores scale. A null
                // balance is shown as an empty string.
                accountItem(
                    modifier = Modifier.fillMaxWidth(),
                    nickName = it.nickName,
                    accountName = it.accountName,
                    bsbAccount = combineBsbAccount(
                        it.bsb,
                        it.accountNumber
                    ),
                    balanceAmount = it.balanceAmount ?: "",
                    selected = it.resourceId == uiState.selectedAccount?.resourceId,
                    showWarning = (it.balanceAmount?.let { BigDecimal(it) }
                        ?: BigDecimal.ZERO) < BigDecimal(uiState.initialDeposit.toString()),
                    onClick = { onItemSelected(it) }
                )
            }
            Spacer(modifier = Modifier.height(MqTheme.space.medium))
            // The alert title resource takes the joint account holder's name as a format argument.
            if ( uiState.showAlertInfo ) {
                MqAlert(
                    Modifier.fillMaxWidth(),
                    AlertType.INFO,
                    stringResource(id = StringIds.nominateAccountAlertTitle, uiState.jointAccountHolderName()),
                    stringResource(id = StringIds.nominateAccountAlertMessage)
                )
                Spacer(modifier = Modifier.height(MqTheme.space.small))
            }

            // The part tagged "link" opens the agreement when clicked
            val annotatedLinkString = buildAnnotatedString {
                append(stringResource(id = StringIds.agreementPrefix))
                // Only the agreementLink text lies between push and pop, so only that text carries
                // the "link" tag and the link styling. No separator is added after the prefix, so
                // any space there must come from the prefix resource itself.
                pushStringAnnotation(tag = "link", annotation = "link")
                withStyle(
                    MqTheme.typography.bodyBold.copy(color = MqTheme.colors.link).toSpanStyle()
                ) {
                    append(stringResource(id = StringIds.agreementLink))
                }
                pop()
                append(" ")
                append(stringResource(id = StringIds.agreementSuffix))
            }
            Row(
                modifier = Modifier.padding(
                    top = MqTheme.space.small,
                ),
            ) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Image(
                    painterResource(id = DrawableIds.agreementIcon),
                    null,
                    modifier = Modifier.padding(end = MqTheme.space.xSmall)
                )
                // onTextClick is given the same annotated string and the "link" tag pushed above,
                // so the tag here and the tag in the builder must stay the same.
                clickableText(
                    text = annotatedLinkString,
                    style = MqTheme.typography.link.copy(color = MqTheme.colors.text),
                    onClick = onTextClick(
                        annotatedString = annotatedLinkString,
                        tag = "link",
                        onClick = onClickAgreement
                    ),
                )
            }
            Spacer(modifier = Modifier.height(MqTheme.space.small))
        }
    }
}
