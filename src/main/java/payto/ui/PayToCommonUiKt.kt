/*
 * Shared Compose building blocks for the PayTo screens: a top bar, a progress spinner, a cycling
 * progress message, a generic full-screen error, and detail blocks that list labelled values. Most
 * detail blocks go through DetailItem. It drops entries whose two values are both null or blank,
 * then passes the rest to DetailItemNoContentCheck for layout. DetailItemFrom does that filtering
 * itself so it can place an edit button beside the block. Each entry pairs a current value with a
 * second value drawn struck through beneath it. Colours and text styles are taken from AppTheme.
 */
package payto.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.compose.FullScreenError
import app.compose.StringResources
import app.res.DrawableResources
import app.core.nullIfBlank
import app.text.truncateTo
import app.ui.theme.AppTheme
import kotlin.math.roundToInt

/**
 * Top bar whose title fills the space left by the optional back button. The bar itself is
 * transparent with no elevation. Its colour is painted in drawBehind, so backgroundColor is
 * invoked during drawing and falls back to the theme surface colour when no lambda is given.
 */
@Composable
internal fun PayToAppBar(
    title: String,
    backgroundColor: (() -> Color)? = null,
    onClickBack: (() -> Unit)? = null,
) {
    // Read in composition so the draw lambda only captures a plain colour.
    val defaultBackgroundColor = AppTheme.colors.surface
    TopAppBar(
        modifier =
            Modifier
                .drawBehind {
                    drawRect(backgroundColor?.invoke() ?: defaultBackgroundColor)
                }
                .statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
    ) {
        // The back button appears only when a handler is given; without one the title spans the
        // whole bar.
        if (onClickBack != null) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleLarge,
        )
        // Balances the back button so the title stays centred
        if (onClickBack != null) {
            // 48.dp matches the width an IconButton takes, so equal space sits on both sides of
            // the title.
            Spacer(Modifier.width(48.dp))
        }
    }
}

/**
 * Spinner at a fixed 60.dp in the theme primary colour; the size is appended after the caller's
 * modifier.
 */
@Composable
internal fun PayToCircularProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(60.dp),
        color = AppTheme.colors.primary,
    )
}

/**
 * Spinner with a message below that cycles through three texts, each fully visible for 7 seconds,
 * in a 24.6 second loop driven by one infinite transition.
 */
@Composable
internal fun PayToClientActionProgress(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition()

    // Fades the message out and back in around each change of step
    val messageAlpha by
        infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1f,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        keyframes {
                            // Each 8200 ms slot holds full opacity for 7000 ms, fades to 0 over
                            // 450 ms, stays hidden for 300 ms, then fades back in over 450 ms.
                            // Three slots give the 24600 ms duration.
                            durationMillis = 24600
                            1f at 0
                            1f at 7000 using FastOutSlowInEasing
                            0f at 7450
                            0f at 7750 using FastOutSlowInEasing
                            1f at 8200
                            1f at 15200 using FastOutSlowInEasing
                            0f at 15650
                            0f at 15950 using FastOutSlowInEasing
                            1f at 16400
                            1f at 23400 using FastOutSlowInEasing
                            0f at 23850
                            0f at 24150 using FastOutSlowInEasing
                            1f at 24600
                        },
                ),
        )

    // Switches between the three messages while the text is hidden
    val messageStep by
        infiniteTransition.animateValue(
            initialValue = 1,
            targetValue = 3,
            typeConverter =
                TwoWayConverter(
                    { AnimationVector1D(it.toFloat()) },
                    { it.value.roundToInt() },
                ),
            animationSpec =
                infiniteRepeatable(
                    animation =
                        keyframes {
                            // The step changes only inside the hidden windows; for example, 1
                            // becomes 2 between 7450 and 7750, where the alpha above is 0. Between
                            // keyframes the value is interpolated as a float and rounded. The drop
                            // from 3 to 1 between 23850 and 24150 therefore passes through 2
                            // briefly, which stays unseen for the same reason. Giving 1 at both 0
                            // and 24600 lets each repeat start where the last one ended.
                            durationMillis = 24600
                            1 at 0
                            1 at 7450
                            2 at 7750
                            2 at 15650
                            3 at 15950
                            3 at 23850
                            1 at 24150
                            1 at 24600
                        },
                ),
        )

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PayToCircularProgressIndicator()
        Text(
            text =
                stringResource(
                    when (messageStep) {
                        1 -> ViewIds.clientActionProgressFirst
                        2 -> ViewIds.clientActionProgressSecond
                        3 -> ViewIds.clientActionProgressThird
                        else -> ViewIds.clientActionProgressFirst
                    },
                ),
            modifier =
                Modifier
                    .padding(top = 32.dp)
                    .alpha(messageAlpha),
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

/**
 * Generic error screen. The close handler is wired to the screen's navigation action and the
 * second handler to its action button.
 */
@Composable
internal fun PayToFullScreenGenericError(
    onClickClose: () -> Unit,
    onClickActionButton: () -> Unit,
) {
    FullScreenError(
        errorTitle = stringResource(ViewIds.genericErrorTitle),
        errorMessage = stringResource(ViewIds.genericErrorMessage),
        actionButtonText = stringResource(ViewIds.genericErrorAction),
        onClickNavigation = onClickClose,
        onClickActionButton = onClickActionButton,
    )
}

/** Shows the item only when at least one entry has a value or a label. */
@Composable
internal fun DetailItem(
    modifier: Modifier = Modifier,
    title: String,
    expandable: Boolean,
    vararg content: DetailData,
) {
    // For example, DetailData("", null) is dropped, while DetailData(null, "Old") is kept. If
    // every entry is dropped, not even the title is composed.
    val showContent = content.filter { !it.currentValue.isNullOrBlank() || !it.changingValue.isNullOrBlank() }
    if (showContent.isNotEmpty()) {
        DetailItemNoContentCheck(modifier, title, expandable, *showContent.toTypedArray())
    }
}

/**
 * Lays out a title row and then each entry, without filtering. A caller that passes only blank
 * entries gets a title with nothing under it. spacedBy puts 2.dp between the title row and every
 * text line.
 */
@Composable
internal fun DetailItemNoContentCheck(
    modifier: Modifier = Modifier,
    title: String,
    expandable: Boolean,
    vararg content: DetailData,
) {
    Column(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium,
            )
            if (expandable) {
                DetailItemIndicator(Modifier.padding(start = 12.dp))
            }
        }
        // Each entry adds up to two lines: its current value first, then its second value. Either
        // line is skipped when null or blank.
        content.forEach {
            if (!it.currentValue.isNullOrBlank()) {
                Text(
                    text = it.currentValue,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.bodyLarge,
                )
            }
            // The label is shown struck through
            if (!it.changingValue.isNullOrBlank()) {
                Text(
                    text = it.changingValue,
                    color = AppTheme.colors.textSecondary,
                    textDecoration = TextDecoration.LineThrough,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Picks one of two title strings by alternativeTitle. With a blank payee and no previous payee,
 * DetailItem hides the whole item.
 */
@Composable
internal fun DetailItemPayee(
    modifier: Modifier = Modifier,
    payee: String,
    previousPayee: String? = null,
    alternativeTitle: Boolean,
    expandable: Boolean = false,
) {
    DetailItem(
        modifier,
        stringResource(if (alternativeTitle) ViewIds.payeeTitleAlternative else ViewIds.payeeTitle),
        expandable,
        DetailData(payee, previousPayee),
    )
}

/**
 * Title and description share one entry: the title is the main line and the description becomes
 * the struck-through second line. Blank strings become null before truncateTo is applied with 140
 * and an ellipsis, and the modifier is always the plain Modifier.
 */
@Composable
internal fun DetailItemDescription(
    title: String?,
    description: String? = null,
    expandable: Boolean = false,
) {
    DetailItem(
        Modifier,
        stringResource(ViewIds.descriptionTitle),
        expandable,
        DetailData(
            title?.nullIfBlank()?.truncateTo(140, "…"),
            description?.nullIfBlank()?.truncateTo(140, "…"),
        ),
    )
}

/**
 * Four entries in fixed order: frequency, first payment date, last payment date, amount. Each date
 * and its previous value go through the matching format string only when non-null, so a missing
 * date stays null and its entry can be dropped. Frequency is never null, so the item shows
 * whenever frequency is not blank.
 */
@Composable
internal fun DetailItemWhen(
    modifier: Modifier = Modifier,
    dateLastPayment: String?,
    previousDateLastPayment: String? = null,
    amount: String?,
    previousAmount: String? = null,
    frequency: String,
    previousFrequency: String? = null,
    dateFirstPayment: String?,
    previousDateFirstPayment: String? = null,
    expandable: Boolean = false,
) {
    DetailItem(
        modifier,
        stringResource(ViewIds.whenTitle),
        expandable,
        DetailData(frequency, previousFrequency),
        DetailData(
            dateFirstPayment?.let { stringResource(StringResources.firstPaymentDateFormat, it) },
            previousDateFirstPayment?.let { stringResource(StringResources.firstPaymentDateFormat, it) },
        ),
        DetailData(
            dateLastPayment?.let { stringResource(StringResources.lastPaymentDateFormat, it) },
            previousDateLastPayment?.let { stringResource(StringResources.lastPaymentDateFormat, it) },
        ),
        DetailData(amount, previousAmount),
    )
}

/**
 * Unlike the other detail items, this one has no blank check. The title and amountInfo are always
 * composed, and amountLastPayment is shown whenever it is non-null, even if blank.
 */
@Composable
internal fun DetailItemAmount(
    amountInfo: String,
    amountLastPayment: String? = null,
    changeableAmount: Boolean,
    expandable: Boolean = false,
) {
    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(ViewIds.amountTitle),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium,
            )
            if (expandable) {
                DetailItemIndicator(Modifier.padding(start = 12.dp))
            }
        }
        Text(
            text = amountInfo,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyLarge,
        )
        // When the amount may change, an icon and a short message appear under the amount, ahead
        // of any previous amount.
        if (changeableAmount) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(DrawableResources.amountChangeableIcon),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(StringResources.amountChangeableMessage),
                    modifier = Modifier.padding(start = 4.dp),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.bodySmall,
                )
            }
        }
        // The previous amount is shown struck through
        if (amountLastPayment != null) {
            Text(
                text = amountLastPayment,
                color = AppTheme.colors.textPrimary,
                textDecoration = TextDecoration.LineThrough,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Applies the same null-or-blank filter as DetailItem instead of calling it, so the edit button
 * and the changeable message can sit alongside the content. When all four entries are dropped,
 * neither of them is shown. Only purpose carries a second value, purposeSubtitle; the others are
 * given just a current value.
 */
@Composable
internal fun DetailItemFrom(
    title: String?,
    purpose: String?,
    purposeSubtitle: String? = null,
    rtpReferenceNo: String?,
    avsMandateReference: String?,
    expandable: Boolean = false,
    changeableAmount: Boolean = false,
    onClickEditPayee: (() -> Unit)? = null,
) {
    val showDetailItem =
        listOf(
            DetailData(title),
            DetailData(purpose, purposeSubtitle),
            DetailData(rtpReferenceNo),
            DetailData(avsMandateReference),
        ).filter { !it.currentValue.isNullOrBlank() || !it.changingValue.isNullOrBlank() }

    if (showDetailItem.isNotEmpty()) {
        Column {
            Row {
                DetailItemNoContentCheck(
                    Modifier.weight(1f),
                    stringResource(ViewIds.fromTitle),
                    expandable,
                    *showDetailItem.toTypedArray(),
                )
                // The edit button is added only when a handler is given and is offset 24.dp from
                // the top of the row. The test tag lets UI tests find it.
                if (onClickEditPayee != null) {
                    IconButton(
                        onClick = onClickEditPayee,
                        modifier =
                            Modifier
                                .testTag("TEST_TAG_MANDATE_FROM_EDIT")
                                .padding(start = 12.dp, top = 24.dp)
                                .size(48.dp),
                    ) {
                        Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                    }
                }
            }
            // The message spans the width under the row, indented 12.dp to line up with the
            // horizontal padding of DetailItemNoContentCheck.
            if (changeableAmount) {
                Row(
                    modifier =
                        Modifier
                            .padding(top = 2.dp)
                            .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(DrawableResources.fromChangeableIcon),
                        contentDescription = null,
                    )
                    Text(
                        text = stringResource(ViewIds.fromChangeableMessage),
                        modifier = Modifier.padding(start = 8.dp),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
