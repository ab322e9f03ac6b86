/*
 * Draws a screen of closed accounts. ClosedAccounts builds a Scaffold whose top bar is
 * ClosedAccountsTopAppBar, given onClickBack and a title string. Its body is a lazy list with one
 * ClosedAccountItem per entry of closedAccounts, in list order. Each row shows the product name, a
 * reformatted closed date and the account number, each only when that field is non-null, then an
 * arrow and a divider. Tapping a row's text column hands that row's state back through
 * onAccountSelected, and while blocking is true a centred spinner is laid over the list.
 */
package closedaccounts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.codes3.IdGroupE
import app.resources.layout.FontResources
import app.resources.layout.IconResources
import app.compose.plus
import app.ui.theme.AppTheme
import app.util3.DateUtils

/**
 * Renders one list row. The weighted text column is the row's only click target, so a tap on the
 * arrow image or the divider does not call onAccountSelected.
 */
@Composable
fun ClosedAccountItem(
    account: ClosedAccountUIState,
    onAccountSelected: (ClosedAccountUIState) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // weight(1f) lets the Row measure the arrow first and give this column all the width
            // left over, so long text wraps instead of pushing the arrow off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clickable {
                        onAccountSelected(account)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null productName skips the line entirely rather than showing an empty one, and
                // the next present field moves up into its place.
                account.productName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 16.sp,
                            color = AppTheme.colors.primary,
                            fontFamily = FontFamily(Font(FontResources.bodyFont, FontWeight.Normal)),
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        )
                    )
                }

                account.closedDate?.let {
                    // The stored closedDate is converted again on every recomposition of the row,
                    // using a year-month-day pattern and a day-month-year pattern. The result
                    // fills the placeholder of the closedDateLabel string.
                    val date = DateUtils.convertDateWithZones(
                        it,
                        "yyyy-MM-dd",
                        "dd MMM yyyy"
                    )
                    // The 8dp top padding belongs to this line, so the gap under the product name
                    // appears only when a closed date is present.
                    Text(
                        text = stringResource(IdGroupE.closedDateLabel, date),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = AppTheme.colors.secondary,
                            fontFamily = FontFamily(Font(FontResources.bodyFont, FontWeight.Normal)),
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        )
                    )
                }

                account.accountNumber?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = AppTheme.colors.secondary,
                            fontFamily = FontFamily(Font(FontResources.bodyFont, FontWeight.Normal)),
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        )
                    )
                }
            }

            // The arrow is decorative, with a null contentDescription. It is centred vertically
            // against the text column and keeps 22dp clear of the right edge.
            Image(
                painter = painterResource(IconResources.arrowRight),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 22.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary)
            )
        }

        // The divider spans the row's width, which starts 16dp in because of the list's start
        // padding, and it sits 13dp below the row's content.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 13.dp),
            color = AppTheme.colors.divider,
            thickness = 1.dp
        )
    }
}

/**
 * Everything this screen shows comes from its parameters. The modifier argument applies only to
 * the body Box, not to the Scaffold or the top bar.
 */
@Composable
fun ClosedAccounts(
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit,
    blocking: Boolean,
    closedAccounts: List<ClosedAccountUIState>,
    onAccountSelected: (ClosedAccountUIState) -> Unit
) {
    Scaffold(
        topBar = {
            ClosedAccountsTopAppBar(
                onClickBack = onClickBack,
                title = stringResource(IdGroupE.closedAccountsTitle)
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues ->
            Box(
                modifier = modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .testTag("lazy_list"),
                    contentPadding = WindowInsets.navigationBars.asPaddingValues()
                        .plus(PaddingValues(vertical = 24.dp)),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    items(closedAccounts) { account ->
                        ClosedAccountItem(
                            account = account,
                            onAccountSelected = onAccountSelected
                        )
                    }
                }

                // The overlay is composed after the LazyColumn in the same Box, so it is drawn on
                // top while the list stays in place underneath. The empty pointerInput makes the
                // overlay a hit target over the whole list, so taps land on it rather than on the
                // rows below.
                if (blocking) {
                    // Overlay with a progress indicator while blocking
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .pointerInput(Unit) {},
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = AppTheme.colors.progressIndicator,
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        },
    )
}
