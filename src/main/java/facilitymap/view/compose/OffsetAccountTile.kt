/*
 * Renders one tile for a linked offset account: a header row with the account name and available
 * balance and then, only for accounts that are not joint account holder accounts, the BSB and
 * account number, a small card row and a fallback notice when details are missing. Every value
 * comes from a getter on LinkedOffsetAccountUiState, and a null from a getter drops the element
 * that would show it. A tap on the tile goes to one of the two callbacks, depending on the joint
 * holder check. In the card row each piece is linked to the one before it, so moving one piece
 * shifts every piece after it.
 */
package facilitymap.view.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import au.com.valrevan.repository.accounts.model.CardStatus
import app.designsystem.R as DesignSystemR
import app.resources.R
import app.ui.theme.AppTheme
import app.ui.theme.CardChipColor

/**
 * Stateless tile that holds no state of its own and reads everything from the passed UI state.
 * onViewAccountTransactionsClick receives the resource id from the state, and
 * onJointAccountHolderClick takes no argument.
 */
@Composable
fun OffsetAccountTile(
    linkedOffsetAccountUIState: LinkedOffsetAccountUiState,
    onViewAccountTransactionsClick: (id: String) -> Unit,
    onJointAccountHolderClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The joint holder check comes first, so joint accounts never reach the
                // transactions callback, even when they have a resource id.
                if (linkedOffsetAccountUIState.isJointAccountHolderAccount()) {
                    onJointAccountHolderClick()
                } else {
                    // When the resource id is null the tap is consumed and nothing happens.
                    linkedOffsetAccountUIState.getResourceId()?.let {
                        onViewAccountTransactionsClick(it)
                    }
                }
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The weight of 1F makes the name fill the width the balance leaves over, which pushes
            // the balance to the end. If the name is null, only the balance is shown, at the start
            // of the row.
            linkedOffsetAccountUIState.displayAccountName()?.let { it1 ->
                Text(
                    modifier = Modifier.weight(1F),
                    text = it1,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.primaryText,
                )
            }

            linkedOffsetAccountUIState.getAvailableBalance()?.let { it1 ->
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = it1,
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.primaryText,
                )
            }
        }
        // Joint holder accounts skip this whole block, so they show only the header row and never
        // show the unavailable notice below.
        if (!linkedOffsetAccountUIState.isJointAccountHolderAccount()) {
            linkedOffsetAccountUIState.getBsbAccountNumber()?.let { it1 ->
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it1,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.secondaryText,
                )
            }

            // The card row is built only when a card image resource exists. Without one, this
            // 40dp-high area is not added at all.
            linkedOffsetAccountUIState.getCardImageId()?.let { cardImageId ->
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                ) {
                    // Destructures six references from createRefs. The cardStatus and last4digit
                    // references stay unused when their elements are not shown.
                    val (chipTopLine, chipCurve, chipBottomLine, cardImage, cardStatus, last4digit) = createRefs()

                    // Connector drawn from a vertical line, a curve and a horizontal line leading to the card
                    Box(
                        modifier = Modifier
                            .constrainAs(chipTopLine) {
                                // The top line sits 16dp from the start and 4dp from the top and
                                // is 13dp tall, so it spans 4dp to 17dp vertically.
                                start.linkTo(parent.start, 16.dp)
                                top.linkTo(parent.top, 4.dp)
                            }
                            .width(1.dp)
                            .height(13.dp)
                            .background(CardChipColor)
                    )
                    Box(
                        modifier = Modifier
                            .constrainAs(chipCurve) {
                                // The 5dp by 5dp curve box shares the top line's start and begins
                                // where the line ends, spanning 17dp to 22dp.
                                start.linkTo(chipTopLine.start)
                                top.linkTo(chipTopLine.bottom)
                            }
                            .width(5.dp)
                            .height(5.dp)
                    ) {
                        // The Path is created during composition and drawn in the Canvas draw
                        // block, which can run more than once. The reset stops cubicTo from adding
                        // another segment to the same path on each draw.
                        val chipPath = Path()
                        Canvas(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .offset(x = 0.54.dp)
                        ) {
                            chipPath.reset()
                            // With no moveTo, the curve starts at the canvas origin and ends at
                            // 4.8dp by 4.8dp, just inside the 5dp box. The Canvas is shifted
                            // 0.54dp to the right by the offset above.
                            chipPath.cubicTo(
                                0.2.dp.toPx(),
                                3.dp.toPx(),
                                2.2.dp.toPx(),
                                3.6.dp.toPx(),
                                4.8.dp.toPx(),
                                4.8.dp.toPx()
                            )
                            // A linear gradient of two identical colours paints a solid
                            // CardChipColor. The 1dp stroke width matches the 1dp straight lines.
                            drawPath(
                                chipPath,
                                brush = Brush.linearGradient(listOf(CardChipColor, CardChipColor)),
                                style = Stroke(width = 1.dp.toPx(), cap = StrokeCap.Round)
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .constrainAs(chipBottomLine) {
                                // The horizontal line ends at the curve box's bottom edge (22dp)
                                // and starts at its end: 16dp + 5dp = 21dp, so the line runs from
                                // 21dp to 34dp.
                                bottom.linkTo(chipCurve.bottom)
                                start.linkTo(chipCurve.end)
                            }
                            .width(13.dp)
                            .height(1.dp)
                            .background(CardChipColor)
                    )
                    Surface(
                        modifier = Modifier
                            .constrainAs(cardImage) {
                                // The card starts 4dp after the connector, at 38dp. Its top and
                                // bottom are both linked to the 1dp line, which centres the card
                                // on y = 21.5dp. At 40dp wide with the 1.5862069 ratio, the card
                                // is about 25.2dp tall, so it spans about 8.9dp to 34.1dp inside
                                // the 40dp row.
                                start.linkTo(chipBottomLine.end, 4.dp)
                                top.linkTo(chipBottomLine.top)
                                bottom.linkTo(chipBottomLine.bottom)
                            },
                        shape = RoundedCornerShape(2.dp),
                        color = AppTheme.colors.card,
                        elevation = 0.dp
                    ) {
                        // The inner layout takes its size from the image, and the overlay box is
                        // linked to all four sides with the same width and ratio. It therefore
                        // covers the image exactly and tints it with card_image_overlay.
                        ConstraintLayout {
                            val (image, overlay) = createRefs()
                            Image(
                                painter = painterResource(cardImageId),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(40.dp)
                                    .constrainAs(image) {
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                    }
                                    .aspectRatio(1.5862069F)
                            )
                            Box(
                                modifier = Modifier
                                    .width(40.dp)
                                    .constrainAs(overlay) {
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                    }
                                    .aspectRatio(1.5862069F)
                                    .background(colorResource(DesignSystemR.color.card_image_overlay))
                            )
                        }
                    }
                    // The badge appears only for the locked and inactive statuses. Any other
                    // status, or a null status, shows the card with no badge.
                    if (linkedOffsetAccountUIState.getCardStatus() ==
                        CardStatus.DEBIT_CARD_LOCKED ||
                        linkedOffsetAccountUIState.getCardStatus() ==
                        CardStatus.DEBIT_CARD_INACTIVE
                    ) {
                        // Status badge overlapping the top end corner of the card
                        ConstraintLayout(
                            modifier = Modifier
                                .offset(x = (-4).dp, y = 2.dp)
                                .constrainAs(cardStatus) {
                                    // Start and end are both linked to the card's end, and top and
                                    // bottom both to the card's top. This centres the badge on the
                                    // card's top-end corner, and the offset then moves it 4dp left
                                    // and 2dp down.
                                    bottom.linkTo(cardImage.top)
                                    end.linkTo(cardImage.end)
                                    start.linkTo(cardImage.end)
                                    top.linkTo(cardImage.top)
                                }
                        ) {
                            val (statusBackground, lockedIcon, inactiveIcon) = createRefs()
                            // An 18dp circle in the card colour, since the 18dp corner radius is
                            // more than half the size. It sits behind a 14dp icon and leaves a 2dp
                            // ring around it.
                            Box(
                                modifier = Modifier
                                    .constrainAs(statusBackground) {
                                        bottom.linkTo(parent.bottom)
                                        top.linkTo(parent.top)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                    }
                                    .width(18.dp)
                                    .height(18.dp)
                                    .background(AppTheme.colors.card, RoundedCornerShape(18.dp))
                            )
                            // The outer condition lets only these two statuses through, so exactly
                            // one of the two icons is drawn.
                            if (linkedOffsetAccountUIState.getCardStatus() == CardStatus.DEBIT_CARD_LOCKED) {
                                Image(
                                    painter = painterResource(DesignSystemR.drawable.ic_card_locked),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .constrainAs(lockedIcon) {
                                            bottom.linkTo(parent.bottom)
                                            top.linkTo(parent.top)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                        }
                                        .width(14.dp)
                                        .height(14.dp),
                                    colorFilter = ColorFilter.tint(AppTheme.colors.statusIcon)
                                )
                            }
                            if (linkedOffsetAccountUIState.getCardStatus() == CardStatus.DEBIT_CARD_INACTIVE) {
                                Image(
                                    painter = painterResource(DesignSystemR.drawable.ic_card_inactive),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .constrainAs(inactiveIcon) {
                                            bottom.linkTo(parent.bottom)
                                            top.linkTo(parent.top)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            // A bias of 0.5 centres the icon, which is the same
                                            // result the locked icon gets without setting it.
                                            horizontalBias = 0.5F
                                        }
                                        .width(14.dp)
                                        .height(14.dp),
                                    colorFilter = ColorFilter.tint(AppTheme.colors.statusIcon)
                                )
                            }
                        }
                    }
                    // Placed 10dp after the card's end and centred vertically on the card. The
                    // digits are passed as the format argument of card_last_four_digits.
                    linkedOffsetAccountUIState.getLast4DigitsOfCard()?.let {
                        Text(
                            modifier = Modifier.constrainAs(last4digit) {
                                bottom.linkTo(cardImage.bottom)
                                top.linkTo(cardImage.top)
                                start.linkTo(cardImage.end, 10.dp)
                            },
                            text = stringResource(
                                id = R.string.card_last_four_digits,
                                it
                            ),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.secondaryText
                        )
                    }
                }
            }

            // Shown when the balance or the BSB and account number is missing
            if (linkedOffsetAccountUIState.getAvailableBalance() == null ||
                linkedOffsetAccountUIState.getBsbAccountNumber() == null
            ) {
                // The notice sits below the card row, or directly below the BSB line when there is
                // no card, with 16dp of space above it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                ) {
                    AccountDetailsUnavailable()
                }
            }
        }
    }
}
