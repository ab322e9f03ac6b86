/*
 * Lays out term deposit instruction details as secondary text. One function stacks the account
 * name, BSB number and an optional account number in a full-width column. The other shows a title
 * and subtitle as a single text block.
 */
package termdeposit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

@Composable
fun TdInstructionAccountDetails(
    modifier: Modifier = Modifier,
    accountName: String,
    bsbAccountNumber: String,
    accountNumber: String = "",
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.itemSpacing()),
        horizontalAlignment = Alignment.Start,
        modifier =
            modifier.fillMaxWidth().padding(
                vertical = AppTheme.space.verticalPadding(),
            ),
    ) {
        TdSecondaryTextM(accountName)
        TdSecondaryTextM(bsbAccountNumber)
        // The account number line is left out when it is blank, which includes the empty default.
        if (!accountNumber.isBlank()) {
            TdSecondaryTextM(accountNumber)
        }
    }
}

@Composable
fun TdInstructionRequestedDateRow(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
) {
    // The title and subtitle are joined with a newline into one text, so they share a style and
    // wrap as a single block.
    TdSecondaryTextL(
        text = title + "\n" + subTitle,
        modifier = modifier,
    )
}
