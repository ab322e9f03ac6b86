/*
 * Renders the details screen for a closed account inside a Scaffold with a back-enabled top bar.
 * ClosedAccountDetails chooses one of two bodies from hasCdrDisclosure: when false, a lazy list of
 * rows built with ClosedAccountDetailsItem from the non-null fields of ClosedAccountUIState, plus
 * optional disclosure and secondary-user rows; when true, only a centred progress spinner over a
 * touch-absorbing layer. Navigation goes back to the caller through the three callback parameters,
 * and neither composable keeps state of its own.
 */
package closedaccounts

import androidx.compose.foundation.Image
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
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
import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel
import designsystem.R as DesignR
import resources.R
import app.ui.theme.MqTheme
import app.compose.plus as combinedWith
import app.util3.DateUtils

/**
 * Draws one labelled row, stacked top to bottom: an optional caption, the value text with an
 * optional trailing arrow, then a divider. A null title drops the caption, leaving only the value
 * and divider.
 */
@Composable
fun ClosedAccountDetailsItem(
    modifier: Modifier = Modifier,
    title: String?,
    value: String,
    showEditMode: Boolean = false,
) {
    // The caller's modifier comes before the sizing modifiers, so a clickable passed in covers the
    // whole column, divider included.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = MqTheme.colors.onSurfaceOutlineVariant,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(DesignR.font.brand_font, FontWeight.Normal)),
                    platformStyle = PlatformTextStyle(includeFontPadding = true),
                ),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // weight(1f) lets the value take only the width the arrow leaves free, so long text
            // wraps instead of pushing the arrow out of the row.
            Text(
                text = value,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = MqTheme.colors.onSurfaceOutline,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(DesignR.font.brand_font, FontWeight.Normal)),
                    platformStyle = PlatformTextStyle(includeFontPadding = true),
                ),
            )
            // The arrow has no content description, so accessibility services skip it. Its 16dp
            // end padding offsets the list's start-only padding, keeping the arrow off the right
            // edge.
            if (showEditMode) {
                Image(
                    painter = painterResource(DesignR.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(end = 16.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(MqTheme.colors.onSurfaceOutline),
                )
            }
        }
        // The 16dp top padding is the gap between the value and the divider line.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = MqTheme.colors.divider,
            thickness = 1.dp,
        )
    }
}

/**
 * Builds the full screen from the account state and the disclosure option, and routes taps to the
 * supplied callbacks. showActions defaults to false, so the secondary-users row appears only when
 * the caller asks for it.
 */
@Composable
fun ClosedAccountDetails(
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit,
    openCdrDisclosureActivity: () -> Unit,
    openCdrSecondaryUserActivity: () -> Unit,
    hasCdrDisclosure: Boolean,
    closedAccount: ClosedAccountUIState,
    item: ClosedAccountDetailsViewModel.CdrDisclosureOptionItem?,
    showActions: Boolean = false,
) {
    // The Scaffold's padding values are applied to the inner Box, which keeps the body below the
    // top bar.
    Scaffold(
        topBar = {
            ClosedAccountsTopAppBar(
                onClickBack,
                stringResource(R.string.closed_account_details_title)
            )
        },
        backgroundColor = MqTheme.colors.surface,
        content = { paddingValues ->
            Box(
                modifier =
                modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
            ) {
                // This check and the one at the end of the Box use opposite conditions on
                // hasCdrDisclosure, so exactly one of the list or the spinner is composed.
                if (!hasCdrDisclosure) {
                    // The content padding adds the navigation-bar insets to 24dp of vertical
                    // padding through combinedWith, so the last row can scroll clear of the system
                    // bar.
                    LazyColumn(
                        modifier =
                        Modifier
                            .padding(start = 16.dp)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentPadding = WindowInsets.navigationBars
                            .asPaddingValues()
                            .combinedWith(PaddingValues(vertical = 24.dp)),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Each optional field adds a list item only when it is non-null, so a
                        // missing value leaves no empty row behind.
                        closedAccount.accountName?.let {
                            item {
                                ClosedAccountDetailsItem(title = stringResource(R.string.account_name), value = it)
                            }
                        }
                        closedAccount.accountNumber?.let {
                            item {
                                ClosedAccountDetailsItem(title = stringResource(R.string.account_number), value = it)
                            }
                        }
                        // The product name is not shown for credit cards
                        if (closedAccount.productType != "CREDIT_CARD") {
                            // This row is reached only for product types other than the one
                            // excluded above, and even then only when a product name exists.
                            closedAccount.productName?.let {
                                item {
                                    ClosedAccountDetailsItem(title = stringResource(R.string.product_name), value = it)
                                }
                            }
                        }
                        closedAccount.closedDate?.let {
                            item {
                                // The stored date string is passed with the input pattern
                                // yyyy-MM-dd and the display pattern dd MMM yyyy.
                                val formattedDate = DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")
                                ClosedAccountDetailsItem(title = stringResource(R.string.closed_date), value = formattedDate)
                            }
                        }
                        closedAccount.openedDate?.let {
                            item {
                                val formattedDate = DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")
                                // The opened date is formatted with the same pattern pair as the
                                // closed date, so both rows read alike.
                                ClosedAccountDetailsItem(title = stringResource(R.string.opened_date), value = formattedDate)
                            }
                        }
                        // This list item is added even when item is null. It then draws nothing
                        // but still takes a slot in the 16dp spacedBy arrangement.
                        item {
                            if (item != null) {
                                // The click handler is always attached but calls
                                // openCdrDisclosureActivity only when isShowEditMode is true,
                                // which is also the case that shows the arrow. isNonDisclosure
                                // picks between the off and on labels.
                                ClosedAccountDetailsItem(
                                    modifier = Modifier.clickable { if (item.isShowEditMode) openCdrDisclosureActivity() },
                                    title = stringResource(R.string.cdr_disclosure),
                                    value = stringResource(
                                        if (item.isNonDisclosure) R.string.cdr_disclosure_off else R.string.cdr_disclosure_on
                                    ),
                                    showEditMode = item.isShowEditMode,
                                )
                            }
                        }
                        // The secondary-users row depends only on showActions. When shown, it
                        // always displays the arrow and is always clickable.
                        item {
                            if (showActions) {
                                ClosedAccountDetailsItem(
                                    modifier = Modifier.clickable { openCdrSecondaryUserActivity() },
                                    title = stringResource(R.string.cdr_secondary_users),
                                    value = stringResource(R.string.cdr_secondary_users_manage),
                                    showEditMode = true,
                                )
                            }
                        }
                    }
                }
                if (hasCdrDisclosure) {
                    // This full-size layer covers the whole body area and centres its child.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            // Consumes touches so the content below can't be used while loading
                            .pointerInput(Unit) {},
                        contentAlignment = Alignment.Center,
                    ) {
                        // The spinner is fixed at 24dp with a 2dp stroke, whatever the size of the
                        // screen.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MqTheme.colors.progressIndicator,
                            strokeWidth = 2.dp,
                        )
                    }
                }
            }
        },
    )
}
