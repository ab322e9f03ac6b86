/*
 * Holds fixed composable lambdas for the offers screen, so each is created once when the object
 * initialises and then reused. Most take a LazyItemScope receiver, so they are passed to a lazy
 * list as item content and supply a heading, a step tracker or a spacer, each sized from AppTheme
 * spacing tokens. The two lambdas without a receiver instead render a whole OffersScreen from a
 * hard-coded OffersState. progressIndicatorContent wraps termSummaryContent in a Surface painted
 * with the theme background.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.quabeza.model.FaAmount
import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.quabeza.model.FaRepayment
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import components.StepTracker
import features.FeatureStringIds
import resources.R
import theme.AppTheme

object OffersScreenComposableSingletons {

    /**
     * The heading string is read from resources when it is composed, so it follows the current
     * locale. The text is inset horizontally by the content padding.
     */
    val headingItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fa_offers_heading),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.headingText,
            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding)
        )
    }

    /**
     * Draws a StepTracker padded vertically by the content padding and passes 3, 5 and
     * FeatureStringIds.offersStep as positional arguments. The review screen's tracker passes 4
     * and 5 in the same positions.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        StepTracker(
            Modifier.padding(
                vertical = AppTheme.space.contentPadding
            ),
            3,
            5,
            FeatureStringIds.offersStep
        )
    }

    /**
     * The three spacers differ only in the AppTheme token that sets their height: contentPadding
     * here, then sectionSpacing and groupSpacing below.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.space.contentPadding))
    }

    val wideSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(AppTheme.space.sectionSpacing)) }

    val sectionSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(AppTheme.space.groupSpacing)) }

    /**
     * The lambda reads termSummaryContent when it is composed, not when this property is
     * initialised, so it can name a property declared further down. The sample map key joins the
     * term's description with "-50", which matches selectedTerm and selectedPercentage 50.0. All
     * four repayments use AUD and MONTHLY.
     */
    val progressIndicatorContent: @Composable () -> Unit = {
        Surface(color = AppTheme.colors.background, content = termSummaryContent)
    }

    // Sample offers state with no-op callbacks.
    val termSummaryContent: @Composable () -> Unit = {
        val term = InterestTerm.TERM_3MONTHS
        OffersScreen(
            uiState = FaScreenState.OffersState(
                buttonLoading = false,
                selectedPercentage = 50.0,
                selectedTerm = term,
                currentRepayment = FaRepayment(
                    FaAmount(amount = 1000.0, currency = "AUD"),
                    frequency = "MONTHLY"
                ),
                termPercentageOffersMap = mapOf(term.description + "-50" to FaOffer(
                    id = "offer1",
                    eligibility = FaEligibilityStatus.INELIGIBLE_FOR_STREAMLINE,
                    reason = "FA_IN_PLACE",
                    details = FaOffer.Details(
                        term,
                        50.0,
                        null,
                        FaRepayment(
                            FaAmount(amount = 500.0, currency = "AUD"),
                            frequency = "MONTHLY"
                        ),
                        FaRepayment(
                            FaAmount(amount = 1000.0, currency = "AUD"),
                            frequency = "MONTHLY"
                        ),
                        FaRepayment(
                            FaAmount(amount = 800.0, currency = "AUD"),
                            frequency = "MONTHLY"
                        )
                    )
                ))
            )
        )
    }
}
