/*
 * Draws a transaction header as a column: the amount as a heading, a status-and-description line,
 * and a tappable date row shown only when a date is present. As the date row is laid out, it
 * writes its top-centre point into a remembered MutableState<Point> through the private helpers. A
 * tap reads that point back and passes it to showTopTooltip as the anchor, with a resource string
 * as the title hint.
 */
package accounts.ui

import android.content.Context
import android.graphics.Point
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resources3.Drawables
import app.ui.theme.AppTheme
import tooltip.showTopTooltip

@Composable
internal fun TransactionDetailsHeader(modifier: Modifier = Modifier, headerData: TransactionDetailsHeaderData) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier) {
        Text(
                text = headerData.transactionAmount,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.heading,
                modifier = Modifier.padding(start = AppTheme.spacing.small, end = AppTheme.spacing.small, top = 50.dp, bottom = 0.dp),
        )
        
        Text(
                text = buildAnnotatedString {
                    // When a status exists, it is drawn at weight 1000 (the heaviest Compose
                    // allows) and followed by a space. For example, status "Pending" and
                    // description "Coffee" give a bold "Pending " and then a plain "Coffee".
                    headerData.transactionStatus?.let {
                        withStyle(style = SpanStyle(fontWeight = FontWeight(1000))) { append("$it ") }
                    }
                    // The let result is never null, so the run branch runs only when the status is
                    // null; the description is then bold instead of plain, so exactly one leading
                    // part of the line is bold.
                    headerData.transactionStatus?.let { append(headerData.description) }
                            ?: run { withStyle(style = SpanStyle(fontWeight = FontWeight(1000))) { append(headerData.description) } }
                },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
                modifier = Modifier.padding(start = AppTheme.spacing.small, end = AppTheme.spacing.small, top = AppTheme.spacing.medium, bottom = AppTheme.spacing.large),
        )
        
        // These are read unconditionally, before the date check; the remembered point starts at
        // (0, 0) and keeps the date row's last anchor across recompositions.
        val context = LocalContext.current
        val successText = stringResource(R.string.transaction_date_success)
        val centerState = remember(calculation = { mutableStateOf(Point(0, 0)) })
        
        headerData.transactionDate?.let {
            Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                            .testTag("TEST_TAG_TRANSACTION_DATE")
                            .padding(start = AppTheme.spacing.small, end = AppTheme.spacing.small, top = AppTheme.spacing.large, bottom = 0.dp)
                            .onGloballyPositioned { updateCenter(centerState, it) }
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                shareFile(context, successText, centerState)
                            },
            ) {
                Image(
                        painter = painterResource(Drawables.accounts_calendar),
                        contentDescription = "Transaction took place at:",
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
                )
                Text(
                        text = it,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.caption,
                        modifier = Modifier.padding(start = 6.dp, end = 3.dp)
                )
                Image(
                        painter = painterResource(Drawables.accounts_chevron),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp).padding(end = 2.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary)
                )
            }
        }
    }
}

/**
 * Calls showTopTooltip with the point held in the shared state as the anchor and the given text as
 * the title hint; until the row has been positioned, that point is still (0, 0).
 */
private fun shareFile(context: Context, description: String, state: MutableState<Point>) {
    showTopTooltip(context = context, anchorPoint = getMeasuredSize(state), titleHint = description)
}

/**
 * The anchor is read only here, inside the click handler, never during composition.
 */
private fun getMeasuredSize(state: MutableState<Point>): Point = state.value

private fun setMeasuredSize(state: MutableState<Point>, point: Point) {
    state.value = point
}

/**
 * Stores the row's horizontal centre and top edge in root coordinates, truncated to Int. For
 * example, x 16, width 201 and y 300.7 give 16 + 100 (integer halving), which is Point(116, 300).
 */
private fun updateCenter(state: MutableState<Point>, layoutCoordinates: LayoutCoordinates) {
    val positionInWindow = layoutCoordinates.positionInRoot()
    val middleOfView = (positionInWindow.x + layoutCoordinates.size.width / 2).toInt()
    val midTopOfView = positionInWindow.y.toInt()
    setMeasuredSize(state, Point(middleOfView, midTopOfView))
}
