/*
 * Renders the rows of a payable list in Compose: own accounts, payees and billers, each with a
 * round icon, a name line, a number line and a type-specific extra line. PayableItem picks the row
 * composable from the PayeeListItem subtype. Each row then builds a PayableIcon plus the shared
 * AccountName and AccountNumber texts. Rows report taps by passing their own item to onClick and
 * draw a divider only when selected. Helper functions turn BSB and account number pairs into a
 * label and map item types and product sub-categories to drawable resource ids.
 */
package app.constants3

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.core.BsbFormatter
import tooltip.AccountDrawables
import tooltip.RawResources
import app.resources3.Drawables
import app.ui.theme.MqTheme
import mqui.compose.Pill
import mqui.compose.PillEmphasis
import mqui.compose.PillSize
import mqui.compose.Tone
import mqui.compose.MqDivider
import app.resources.layout.IconResources

/**
 * The padding lives in the default modifier, so a caller that passes its own modifier drops it;
 * fillMaxWidth is appended to whatever modifier arrives.
 */
@Composable
fun PayableHeaderItem(
    modifier: Modifier = Modifier.padding(
        horizontal = MqTheme.space.contentHorizontal,
        vertical = MqTheme.space.small,
    ),
    text: String,
) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth(),
        style = MqTheme.typography.subtitle,
        color = MqTheme.colors.textPrimary,
    )
}

/**
 * Draws a 48 dp circular icon whose elevation in dp is iconSize, with a static favourite badge at
 * its top end when isFavorite is set. A non-null bitmap takes priority over labelRes and
 * isSelected; otherwise isSelected decides padding and tint.
 */
@Composable
fun PayableIcon(
    modifier: Modifier = Modifier,
    labelRes: Int? = null,
    isSelected: Boolean = false,
    iconSize: Int = 2,
    bitmap: Bitmap? = null,
    isFavorite: Boolean,
) {
    // Loaded whether or not isFavorite is set; it is only drawn in the favourite branch below.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.favourite))
    val surfaceSize = 48.dp

    Box(
        modifier = modifier,
    ) {
        Surface(
            modifier = Modifier.size(surfaceSize),
            shape = RoundedCornerShape(surfaceSize / 2),
            color = MqTheme.colors.iconBackground,
            elevation = iconSize.dp,
        ) {
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                // Selected icons fill the whole circle untinted; unselected ones are inset 8 dp
                // and tinted with iconTint, and the colorFilter below follows the same flag.
                val imageModifier = if (!isSelected) Modifier.padding(8.dp) else Modifier
                // A zero resource id falls back to the default icon
                val safeId = labelRes?.takeIf { it != 0 } ?: Drawables.defaultIcon
                // The elvis above also sends a null labelRes to Drawables.defaultIcon, so
                // painterResource always receives a non-null id.
                val painter = painterResource(id = safeId)
                val tint = if (isSelected) null else ColorFilter.tint(MqTheme.colors.iconTint)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = imageModifier,
                    contentScale = ContentScale.FillBounds,
                    colorFilter = tint,
                )
            }
        }
        if (isFavorite) {
            // With progress fixed at 1f, the animation is not played; it shows its last frame as a
            // still badge.
            LottieAnimation(
                composition = composition,
                progress = { 1f },
                modifier = Modifier
                    .semantics {
                        // Gives the badge a label for accessibility services; the icon images
                        // themselves have no content description.
                        this.contentDescription = "Favoured"
                    }
                    .align(Alignment.TopEnd)
                    .wrapContentSize(),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * Routes an item to its row composable by subtype, forwarding the same layout parameters and the
 * click callback unchanged.
 */
@Composable
fun PayableItem(
    modifier: Modifier = Modifier,
    payableItemData: PayeeListItem,
    index: Int = 2,
    iconAnimationPadding: Dp = 9.dp,
    horizontalContentPadding: Dp = MqTheme.space.extraSmall,
    isSelected: Boolean,
    onClick: (item: PayeeListItem) -> Unit,
) {
    when (payableItemData) {
        is PayeeListItem.AccountItemData -> {
            AccountItem(
                modifier = modifier,
                item = payableItemData,
                index = index,
                iconAnimationPadding = iconAnimationPadding,
                horizontalContentPadding = horizontalContentPadding,
                isSelected = isSelected,
                onClick = onClick,
            )
        }

        is PayeeListItem.PayeeItemData -> {
            PayeeItem(
                modifier = modifier,
                payeeItemData = payableItemData,
                index = index,
                isSelected = isSelected,
                iconAnimationPadding = iconAnimationPadding,
                horizontalContentPadding = horizontalContentPadding,
                onClick = onClick,
            )
        }

        is PayeeListItem.BillerItemData -> {
            BillerItem(
                modifier = modifier,
                billerItemData = payableItemData,
                index = index,
                iconAnimationPadding = iconAnimationPadding,
                horizontalContentPadding = horizontalContentPadding,
                isSelected = isSelected,
                onClick = onClick,
            )
        }
    }
}

/**
 * Payee row: the payee icon, the name, a BSB and account label, and a warning pill when the payee
 * is newly created or modified.
 */
@Composable
fun PayeeItem(
    modifier: Modifier = Modifier,
    payeeItemData: PayeeListItem.PayeeItemData,
    index: Int = 2,
    isSelected: Boolean,
    iconAnimationPadding: Dp = 9.dp,
    horizontalContentPadding: Dp = MqTheme.space.extraSmall,
    onClick: (item: PayeeListItem) -> Unit,
) {
    // The clickable has no indication, so taps show no ripple; the interaction source is
    // remembered so it survives recomposition.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // The callback receives the payee itself, so one handler typed on PayeeListItem
                // can serve every row type.
                onClick(payeeItemData)
            },
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = MqTheme.space.contentHorizontal,
                vertical = MqTheme.space.contentVertical,
            ),
        ) {
            PayableIcon(
                modifier = Modifier.align(Alignment.CenterVertically),
                labelRes = IconResources.payee,
                iconSize = index,
                isFavorite = payeeItemData.isFavorite,
            )
            Column(
                modifier = Modifier.padding(start = iconAnimationPadding),
            ) {
                // AccountName's default isSelected of true gives payee names the emphasis colour,
                // whereas account rows pass false.
                AccountName(accountName = payeeItemData.accountName)
                // A blank BSB and account pair yields null from bsbAccountLabel, which becomes an
                // empty line of text rather than no line. AccountNumber's defaults give it
                // subtitle style in the emphasis colour.
                AccountNumber(
                    modifier = Modifier.padding(top = horizontalContentPadding),
                    accountNumber = bsbAccountLabel(
                        bsb = payeeItemData.bsb,
                        accountNumber = payeeItemData.accountNumber,
                    ) ?: "",
                )
                // CREATED shows New and MODIFIED shows Modified; CLIENT_APPROVED and a missing
                // status show no pill. This when expression lists every case without else, so a
                // new enum constant must be handled here before the code compiles.
                val status = when (payeeItemData.payeeStatue) {
                    MboPayeeDto.PayeeStatus.CREATED -> "New"

                    MboPayeeDto.PayeeStatus.MODIFIED -> "Modified"
                    MboPayeeDto.PayeeStatus.CLIENT_APPROVED -> null
                    null -> null
                }
                status?.let {
                    // The spacer appears only together with the pill, so rows without a status
                    // keep their shorter height.
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                    Pill(
                        text = it,
                        size = PillSize.S,
                        emphasis = PillEmphasis.DEFAULT,
                        tone = Tone.WARNING,
                    )
                }
            }
        }
        // Selection only adds a divider under the row; the texts and icon ignore it.
        if (isSelected) {
            MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.contentHorizontal))
        }
    }
}


/**
 * Own-account row: an icon chosen by product sub-category, name and number in the quieter
 * unselected styles, and the available balance.
 */
@Composable
private fun AccountItem(
    modifier: Modifier,
    item: PayeeListItem.AccountItemData,
    index: Int = 2,
    iconAnimationPadding: Dp = 9.dp,
    horizontalContentPadding: Dp = MqTheme.space.extraSmall,
    isSelected: Boolean,
    onClick: (item: PayeeListItem) -> Unit,
) {
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            onClick(item)
        },
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = MqTheme.space.contentHorizontal,
                vertical = MqTheme.space.contentVertical,
            ),
        ) {
            PayableIcon(
                modifier = Modifier.align(Alignment.CenterVertically),
                labelRes = item.productSubCategory.accountTypeLabelRes(),
                iconSize = index,
                isFavorite = item.isFavorite,
            )
            Column(
                modifier = Modifier.padding(start = iconAnimationPadding),
            ) {
                // Passing false chooses textPrimary here instead of the emphasis colour that
                // payees and billers get.
                AccountName(accountName = item.accountName, isSelected = false)

                // With isSelected false, the number uses caption style and the textSecondary
                // colour.
                AccountNumber(
                    modifier = Modifier.padding(top = horizontalContentPadding),
                    accountNumber = bsbAccountLabel(
                        bsb = item.bsb,
                        accountNumber = item.accountNumber,
                    ) ?: "",
                    isSelected = false,
                )

                // A null balance becomes an empty string, which AccountBalance shows as the
                // warning icon instead of text.
                AccountBalance(
                    modifier = Modifier.padding(top = 5.dp),
                    availableBalance = item.getBalanceAmount().orEmpty(),
                )
            }
        }
        if (isSelected) {
            MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.contentHorizontal))
        }
    }
}

/**
 * Biller row: the biller icon, the name, and the biller code with either the CRN or a reference
 * prompt, plus the same status pill as payees. Here the number line's default top padding is small
 * rather than extraSmall.
 */
@Composable
fun BillerItem(
    modifier: Modifier = Modifier,
    billerItemData: PayeeListItem.BillerItemData,
    index: Int = 2,
    iconAnimationPadding: Dp = 9.dp,
    horizontalContentPadding: Dp = MqTheme.space.small,
    isSelected: Boolean,
    onClick: (item: PayeeListItem) -> Unit,
) {
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                onClick(billerItemData)
            },
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = MqTheme.space.contentHorizontal,
                vertical = MqTheme.space.contentVertical,
            ),
        ) {
            // isSelected is fixed to true, so the biller icon is always drawn untinted and without
            // the 8 dp inset, whatever the row's own selection.
            PayableIcon(
                modifier = Modifier.align(Alignment.CenterVertically),
                labelRes = IconResources.biller,
                isSelected = true,
                iconSize = index,
                isFavorite = billerItemData.isFavorite,
            )
            Column(
                modifier = Modifier.padding(start = iconAnimationPadding),
            ) {
                // A null biller name shows as empty text, so the row keeps its height.
                AccountName(
                    accountName = billerItemData.billerName ?: "",
                )
                // The if expression is the right operand of the last plus. For example, a
                // variable-CRN biller with code 1234 reads 1234  |  Reference required; any other
                // biller reads 1234  |  followed by its CRN.
                AccountNumber(
                    modifier = Modifier.padding(top = horizontalContentPadding),
                    accountNumber = billerItemData.billerCode + "  |  " +
                        if (billerItemData.isVariableCrn) {
                            "Reference required"
                        } else {
                            billerItemData.crn
                        },
                )
                // Same mapping as in PayeeItem: New, Modified, or no pill.
                val status = when (billerItemData.payeeStatue) {
                    MboPayeeDto.PayeeStatus.CREATED -> "New"

                    MboPayeeDto.PayeeStatus.MODIFIED -> "Modified"
                    MboPayeeDto.PayeeStatus.CLIENT_APPROVED -> null
                    null -> null
                }
                status?.let {
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                    Pill(
                        text = it,
                        size = PillSize.S,
                        emphasis = PillEmphasis.DEFAULT,
                        tone = Tone.WARNING,
                    )
                }
            }
        }
        if (isSelected) {
            MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.contentHorizontal))
        }
    }
}

/**
 * Shows a warning image when the balance text is empty; otherwise it shows the text followed by
 * available, such as 100.00 available.
 */
@Composable
private fun AccountBalance(
    modifier: Modifier = Modifier,
    availableBalance: String,
) {
    if (availableBalance.isEmpty()) {
        Image(
            painter = painterResource(id = AccountDrawables.noAmountWarning),
            contentDescription = "No amount warning icon",
            modifier = modifier,
        )
    } else {
        Text(
            text = "$availableBalance available",
            modifier = modifier,
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption,
        )
    }
}

/**
 * Single-line name text cut off with an ellipsis. isSelected only swaps textEmphasis for
 * textPrimary and defaults to the emphasis colour.
 */
@Composable
fun AccountName(
    modifier: Modifier = Modifier,
    accountName: String,
    isSelected: Boolean = true,
) {
    val textStyle = MqTheme.typography.title
    val color = if (isSelected) {
        MqTheme.colors.textEmphasis
    } else {
        MqTheme.colors.textPrimary
    }
    Text(
        text = accountName,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle,
    )
}

/**
 * isSelected switches both style and colour: subtitle with textEmphasis by default, or caption
 * with textSecondary when false.
 */
@Composable
private fun AccountNumber(
    modifier: Modifier = Modifier,
    accountNumber: String,
    isSelected: Boolean = true,
) {
    val textStyle = if (isSelected) {
        MqTheme.typography.subtitle
    } else {
        MqTheme.typography.caption
    }
    val color = if (isSelected) {
        MqTheme.colors.textEmphasis
    } else {
        MqTheme.colors.textSecondary
    }

    Text(text = accountNumber, modifier = modifier, color = color, style = textStyle)
}

/**
 * Builds the number line from whichever parts are present, treating blank the same as null. Both
 * blank gives null. Only an account number gives it unchanged, so null and 123456 yield 123456.
 * Only a BSB gives the formatted BSB alone, and both give formatBsbAccount's joined form.
 */
private fun bsbAccountLabel(
    bsb: String?,
    accountNumber: String?,
): String? {
    return if (bsb.isNullOrBlank() && accountNumber.isNullOrBlank()) {
        null
    } else if (bsb.isNullOrBlank()) {
        accountNumber
    } else if (accountNumber.isNullOrBlank()) {
        BsbFormatter.formatBsb(bsb = bsb)
    } else {
        formatBsbAccount(
            bsb = bsb,
            accountNumber = accountNumber,
        )
    }
}

/**
 * Joins the formatted BSB and the account number with two spaces, a bar and two spaces. It does no
 * blank check of its own, and the string template writes a null accountNumber as the text null.
 */
fun formatBsbAccount(
    bsb: String?,
    accountNumber: String?,
) = "${BsbFormatter.formatBsb(bsb = bsb)}  |  $accountNumber"

/**
 * Callable on a null item, which returns default; that is the generic icon unless a caller
 * overrides it. Payees and billers get fixed icons, and accounts defer to their product
 * sub-category.
 */
fun PayeeListItem?.labelRes(default: Int = IconResources.generic): Int {
    return when (this) {
        is PayeeListItem.AccountItemData -> accountItemLabelRes()
        is PayeeListItem.PayeeItemData -> IconResources.payee
        is PayeeListItem.BillerItemData -> IconResources.biller
        null -> default
    }
}

/**
 * Gives the same icon the account row draws, through a public entry point, since
 * accountTypeLabelRes is private.
 */
fun PayeeListItem.AccountItemData.accountItemLabelRes(): Int {
    return productSubCategory.accountTypeLabelRes()
}

/**
 * A when expression over the enum with no else branch, so a new sub-category fails to compile
 * until it is given a drawable here. UNKNOWN has its own icon rather than a fallback.
 */
private fun PriveTro.ProductSubCategory.accountTypeLabelRes(): Int {
    return when (this) {
        PriveTro.ProductSubCategory.INVESTMENT -> AccountDrawables.investment
        PriveTro.ProductSubCategory.TRANSACTION -> AccountDrawables.transaction
        PriveTro.ProductSubCategory.LOANS -> AccountDrawables.loans
        PriveTro.ProductSubCategory.REG_TRUST -> AccountDrawables.regTrust
        PriveTro.ProductSubCategory.TERM_DEPOSIT -> AccountDrawables.termDeposit
        PriveTro.ProductSubCategory.UNKNOWN -> AccountDrawables.unknown
    }
}
