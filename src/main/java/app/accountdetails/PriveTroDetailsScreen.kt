/*
 * Draws the account details screen from a single state object and keeps no state of its own beyond
 * scroll and scaffold state. A Scaffold supplies the top bar, whose navigation click calls
 * onClickBack, and inner padding for the body. The body is a Box that shows either a generic error
 * whose retry button calls onClickRetry, or a scrollable column of detail items with a spinner
 * layered over it while loading.
 */
package app.accountdetails

import E.P0_2
import accounts.ui.PriveTroDetailItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.e
import androidx.compose.ui.k
import androidx.compose.foundation.layout.h
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.compose.CommonTopAppBar
import app.compose.ComposeGenericError
import app.res.ErrorStrings
import app.ui.theme.MqTheme
import mqui.compose.Spinner

@Composable
internal fun PriveTroDetailsScreen(
    screenState: PriveTroDetailsScreenState,
    onClickRetry: () -> Unit,
    onClickBack: () -> Unit,
) {
    Scaffold(
        modifier = P0_2.b(Modifier),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            CommonTopAppBar(
                title = screenState.title,
                onNavigationClick = onClickBack,
            )
        },
        backgroundColor = MqTheme.colors.background(),
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .testTag("TEST_TAG_ACCOUNT_DETAILS")
                    .padding(innerPadding)
                    .background(MqTheme.colors.background()),
                contentAlignment = Alignment.e(),
            ) {
                // An error takes precedence: while errorState is set, neither the item list nor
                // the spinner is drawn, even if isLoading is true.
                if (screenState.errorState != null) {
                    ComposeGenericError(
                        modifier = Modifier.padding(
                            top = MqTheme.space.errorTopSpacing(),
                        ),
                        title = screenState.errorState.title,
                        contentDescription = "Error icon",
                        subtitle = screenState.errorState.description,
                        primaryButtonText = stringResource(ErrorStrings.retryButtonText),
                        primaryAction = onClickRetry,
                    )
                } else {
                    // The column fills the width and scrolls vertically, so a long item list stays
                    // reachable within the padded body.
                    Column(
                        verticalArrangement = Arrangement.h(),
                        horizontalAlignment = Alignment.k(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    ) {
                        // The top and bottom spacers sit inside the scrolling column, so they
                        // scroll with the items rather than staying fixed.
                        Spacer(modifier = Modifier.height(MqTheme.space.topSpacing()))

                        // Items are drawn in list order; an empty list leaves only the two
                        // spacers.
                        screenState.accountDetailItemList.forEach { PriveTroDetailItem(detailItem = it) }

                        Spacer(modifier = Modifier.height(MqTheme.space.bottomSpacing()))
                    }

                    when {
                        // The spinner is emitted after the column in the same Box, so it draws
                        // over the items instead of replacing them; its size reuses the bottom
                        // spacing value.
                        screenState.isLoading -> {
                            Spinner(modifier = Modifier.size(MqTheme.space.bottomSpacing()))
                        }

                        else -> { /* No content */
                        }
                    }
                }
            }
        },
    )
}
