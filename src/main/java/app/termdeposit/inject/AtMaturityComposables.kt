/*
 * Supplies two composables for the term deposit at-maturity flow: a full-screen loading spinner,
 * and a maturity account card filled with literal values. Both functions are private to the
 * object, so other code reaches them only through the two internal lambda properties.
 */
package app.termdeposit.inject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.TdMaturityAccountCard
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import app.ui.theme.AppTheme
import app.compose.OneUiCircularProgressIndicator

/**
 * Composable lambdas of the at-maturity screen: a centred loading state
 * and a preview of the maturity account card.
 */
internal object AtMaturityComposables {
    @Composable
    private fun AtMaturityPreview() {
        // Every field is a literal, so the card renders without any repository, clock or network
        // data behind it.
        TdMaturityAccountCard(
            account = TdMaturityAccountUiModel(
                displayName = "Example Bank Term Deposit",
                bsb = "012345",
                accountNumber = "6789",
                maturityDate = TdMaturityUiDate(
                    displayDate = "12 Jun 2024",
                    displayTime = "2:30pm",
                    timezone = "AEDT"
                )
            )
        )
    }

    @Composable
    private fun AtMaturityScreen() {
        // The background modifier comes before padding, so the theme colour also fills the small
        // top strip that the padding leaves empty.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .fillMaxSize()
                .padding(top = AppTheme.space.small),
            contentAlignment = Alignment.Center
        ) {
            OneUiCircularProgressIndicator()
        }
    }

    /**
     * Storing a lambda that calls the private function lets callers outside the object render it
     * without making the function itself visible.
     */
    internal val atMaturityScreenLambda = @Composable { AtMaturityScreen() }

    internal val atMaturityPreviewLambda = @Composable { AtMaturityPreview() }
}
