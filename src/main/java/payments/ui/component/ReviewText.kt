package payments.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import payments.ui.utils.MboPaymentFlowDivider
import payments.ui.utils.MboPaymentFlowText
import payments.ui.utils.PaymentTextStyle

/** The review screen's text styles (AMOUNT, REGULAR, LINK): the payment flow's text styles. */
typealias ReviewTextStyle = PaymentTextStyle

/**
 * One line of the payment review in [textStyle]: the payment flow's text, in the fixed payment
 * look while [isTextReadOnly], in the theme's otherwise. It is clickable only as a link
 * ([isSecondaryValueLink]) with [onSecondaryValueClick] given.
 */
@Composable
fun ReviewText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: ReviewTextStyle,
    isTextReadOnly: Boolean,
    isSecondaryValueLink: Boolean = false,
    onSecondaryValueClick: (() -> Unit)? = null,
) {
    MboPaymentFlowText(
        text = text,
        modifier = modifier,
        style = textStyle,
        isPbCompatible = isTextReadOnly,
        isClickable = isSecondaryValueLink,
        onClick = onSecondaryValueClick,
    )
}

/** The divider between the review's header and its rows: the payment flow's divider. */
@Composable
fun ReviewDivider(isReadOnly: Boolean) {
    MboPaymentFlowDivider(isLegacy = isReadOnly)
}
