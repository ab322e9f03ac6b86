/*
 * Holds fixed composable lambdas for DetailScreen. detailCardLambda builds sample detail state and
 * renders the whole screen with it. The other lambdas are LazyItemScope item bodies made of
 * spacers, text and a divider, and each takes its spacing, colours and type styles from AppTheme.
 * The lambdas share no state and are each created once as properties of the object, so every
 * caller gets the same instance.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.HorizontalDivider
import app.ids.codes.ErrorCodeIds
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import quabeza.FASubAccount as FaSubAccount
import au.com.valrevan.repository.quabeza.model.FaAmount
import au.com.valrevan.repository.quabeza.model.FaDetail
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaLoanAccount
import au.com.valrevan.repository.quabeza.model.FaRepayment
import androidx.compose.foundation.layout.Spacer

/**
 * Hold singleton composable lambdas for DetailScreen and its preview.
 */
internal object DetailScreenSingletons {
    /**
     * Builds a facility with two sub-accounts and a QuabeZaCase whose plan repays 100.00 monthly
     * over an arrangement window. It has one loan account whose current repayment is 120.00 and
     * has no arrangement dates, so the screen gets both a planned and a current amount to show.
     * isLoading is false, so the state carries loaded data. All four callbacks are empty, so taps
     * here do nothing.
     */
    val detailCardLambda: @Composable () -> Unit = {
        val facility = FaNominatedItem.FAFacility(
            facilityName = "Facility",
            facilityId = "123456789",
            accounts = listOf(
                FaSubAccount(
                    accountName = "Savings Account",
                    formattedBsbAccountNumber = "182-182 | 12345678"
                ),
                FaSubAccount(
                    accountName = "Checking Account",
                    formattedBsbAccountNumber = "182-182 | 87654321"
                )
            )
        )

        val detailCase = FaDetailByFacility.QuabeZaCase(
            faDetails = FaDetail(
                term = "P3M",
                repayment = FaRepayment(
                    repaymentAmount = FaAmount(
                        amount =  100.00
                    ),
                    frequency = "Monthly",
                    arrangementStartDate = "2023-01-01",
                    arrangementEndDate = "2024-01-01"
                ),
                facilityLoanAccounts = listOf(
                    FaLoanAccount(
                        resourceId = "123456789",
                        faRepayment = FaRepayment(
                            repaymentAmount = FaAmount(
                                amount =  100.00
                            ),
                            frequency = "Monthly",
                            arrangementStartDate = "2023-01-01",
                            arrangementEndDate = "2024-01-01"
                        ),
                        currentRepayment = FaRepayment(
                            repaymentAmount = FaAmount(
                                amount =  120.00
                            ),
                            frequency = "Monthly"
                        )
                    )
                )
            )
        )

        val detailsState = FaScreenState.DetailsState(
            isLoading = false,
            quabeZaCase = detailCase,
            facility = facility
        )

        DetailScreen(
            uiState = detailsState,
            onBackButtonClick = { },
            onLiveChatButtonClick = { },
            onReadOnCreditReportingClick = { },
            onLearnEstimationClick = { }
        )
    }

    /**
     * Sized only by height, set to itemGap.
     */
    val loanItemLambda: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(AppTheme.space.itemGap()))
    }

    /**
     * Puts a contentPadding gap above the description. The text fills the width and is inset by
     * contentPadding on both sides, so long copy wraps inside the margins. The string comes from
     * ErrorCodeIds.detailDescription through stringResource, so it follows the current
     * configuration.
     */
    val detailItemLambda: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(AppTheme.space.contentPadding()))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.contentPadding()),
            text = stringResource(id = ErrorCodeIds.detailDescription),
            color = AppTheme.colors.bodyText(),
            style = AppTheme.typography.body()
        )
    }

    /**
     * Uses the same top gap and side inset as detailItemLambda. The text has no fillMaxWidth, so
     * it only takes its own width. It uses the heading colour and style for
     * ErrorCodeIds.detailTitle.
     */
    val titleItemLambda: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(AppTheme.space.contentPadding()))
        Text(
            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding()),
            text = stringResource(id = ErrorCodeIds.detailTitle),
            color = AppTheme.colors.headingText(),
            style = AppTheme.typography.heading()
        )
    }

    /**
     * A sectionGap of space always precedes the divider.
     */
    val headerDividerLambda: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(AppTheme.space.sectionGap()))
        HorizontalDivider()
    }
}
