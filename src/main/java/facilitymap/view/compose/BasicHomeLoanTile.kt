/*
 * Renders a home loan summary card from a HomeLoanTileUiState, drawing each nullable text field
 * only when it is present. BasicHomeLoanTile wraps the content in a rounded, elevated Surface and
 * passes the state and click callback down to BasicHomeLoanTileContent. The content lays out a
 * header, balances and a loan details list, then a PartialErrorMessage when key values are
 * missing, and a manage button when the loan is manageable. The button hands the state's
 * resourceId to the callback and does nothing when that id is null.
 */
package facilitymap.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics.meltaTecModifier
import app.meltatec.BcDataDynamicId
import app.resources.ids.IDSConstants
import app.ui.theme.MqTheme
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The callback parameter is labelled accountId, but the only value ever passed to it is
 * homeLoanTileUIState.resourceId, and only from the manage button.
 */
@Composable
fun BasicHomeLoanTile(
    homeLoanTileUIState: HomeLoanTileUiState,
    onClickManageHomeLoan: (accountId: String) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MqTheme.colors.surface,
        elevation = 4.dp,
    ) {
        BasicHomeLoanTileContent(homeLoanTileUIState, onClickManageHomeLoan)
    }
}

@Composable
private fun BasicHomeLoanTileContent(
    homeLoanTileUiState: HomeLoanTileUiState,
    onClickManageHomeLoan: (String) -> Unit,
) {
    // The outer Column keeps the 16dp-padded details block separate from the error message, spacer
    // and manage section, so those sit outside that 16dp inset.
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // The tile name takes weight 1f, so it fills the leftover width and pushes the
            // interest-rate pill to the end; when the name is null the pill is the only child and
            // sits at the start.
            Row(modifier = Modifier.fillMaxWidth()) {
                homeLoanTileUiState.tileName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 4.dp),
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.subtitle,
                    )
                }
                homeLoanTileUiState.interestRatePillText?.let {
                    // Padding comes before clip and background, so the 5dp vertical gap stays
                    // outside the rounded pill colour, while the inner Text padding sets the
                    // pill's own 8dp side inset.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(vertical = 5.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(MqTheme.colors.pillBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption,
                        )
                    }
                }
            }
            // The BSB and account number line is dropped entirely when null, so the balances row
            // moves up under the header.
            homeLoanTileUiState.bsbAccountNumber?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.body,
                )
            }

            // Two columns with equal weight split the row in half; the right column aligns its
            // label and value to End so the two balances sit at opposite edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(id = IDSConstants.loanBalanceLabel),
                        modifier = Modifier.fillMaxWidth(),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.label,
                    )
                    // The label above is always drawn, so a null balance leaves a label with no
                    // value under it, and that same null also triggers the partial error message
                    // below.
                    homeLoanTileUiState.loanBalance?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp),
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.subtitle,
                        )
                    }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(id = IDSConstants.availableBalanceLabel),
                        modifier = Modifier.fillMaxWidth(),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.label,
                        textAlign = TextAlign.End,
                    )
                    homeLoanTileUiState.availableBalance?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp),
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.subtitle,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }
            // The 26dp padding above and below separates the balances from the Loan details
            // heading.
            Divider(
                modifier = Modifier.padding(top = 26.dp, bottom = 26.dp),
                color = MqTheme.colors.border,
                thickness = 1.dp,
            )
            Text(
                text = stringResource(id = IDSConstants.loanDetailsHeading),
                modifier = Modifier.fillMaxWidth(),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.subtitle,
            )

            //Determine text to show for Next Repayment Date
            val closestRepaymentDate = homeLoanTileUiState.repaymentText
            // Each detail row pairs its text with a BcDataDynamicId, in the order repayment,
            // purpose, fixed-rate expiry, interest-only expiry; any null field simply skips its
            // row.
            closestRepaymentDate?.let { LoanInfoItem(it, BcDataDynamicId.total_repayment_date) }
            // Loan Purpose
            homeLoanTileUiState.loanPurpose?.let {
                LoanInfoItem(
                    it,
                    BcDataDynamicId.loan_purpose
                )
            }
            homeLoanTileUiState.fixedRateExpiryText?.let {
                LoanInfoItem(
                    it,
                    BcDataDynamicId.fixed_interest_rate_expiry_month
                )
            }
            homeLoanTileUiState.interestOnlyPeriodExpiryText?.let {
                LoanInfoItem(
                    it,
                    BcDataDynamicId.fixed_interest_rate_expiry_month
                )
            }
        }
        // Any missing key value means only part of the loan details could be loaded
        if (homeLoanTileUiState.repaymentText == null
            || homeLoanTileUiState.loanBalance == null
            || homeLoanTileUiState.availableBalance == null
            || homeLoanTileUiState.loanPurpose == null
        ) {
            // Only four fields count here: for example a state with just loanPurpose null still
            // shows both balances and the repayment row, plus this message, whereas null tileName,
            // bsbAccountNumber, pill text or expiry texts never show it.
            PartialErrorMessage()
        }
        // A Spacer with top padding adds an 8dp gap after the details or error message whether or
        // not the manage section follows.
        Spacer(modifier = Modifier.padding(top = 8.dp))
        // When isManageable is false the card ends after the spacer, with no divider or button.
        if (homeLoanTileUiState.isManageable) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
            ) {
                Divider(
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MqTheme.colors.border,
                    thickness = 1.dp,
                )
                // The button is tagged with BcCustomAttribute.bc_manage_HL_button through
                // meltaTecModifier, centred in the column, and inset from the end by
                // MqTheme.space.medium; a null resourceId makes the tap do nothing.
                MqButton(
                    modifier = Modifier
                        .meltaTecModifier(BcCustomAttribute.bc_manage_HL_button)
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(end = MqTheme.space.medium),
                    widthMode = WidthMode.FLUID,
                    size = ButtonSize.S,
                    label = stringResource(IDSConstants.manage),
                    onClick = {
                        homeLoanTileUiState.resourceId?.let { onClickManageHomeLoan(it) }
                    },
                    variant = ButtonVariant.TEXT
                )
            }
        }
    }
}
