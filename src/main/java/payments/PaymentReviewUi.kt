package payments

import androidx.compose.runtime.Composable
import app.constants3.PayeeListItem
import app.constants3.labelRes
import designsystem.R as DesignSystemR

/**
 * The full-screen loading spinner of the payment screens over the light background, or the dark
 * one when [dark]: the app's full-screen loading.
 */
@Composable
fun FullScreenLoading(dark: Boolean) {
    app.compose.FullScreenLoading.Render(dark = dark)
}

/** The icon of the paying account [payable]: the icon its payable row draws. */
fun accountIcon(payable: PayeeListItem?): Int = payable.labelRes()

/**
 * The icon of the payment's recipient [payable]: a biller's logo, otherwise the icon its payable
 * row draws; [default] when there is no recipient.
 */
fun payableIcon(payable: PayeeListItem?, default: Int): Int = when (payable) {
    is PayeeListItem.BillerItemData -> DesignSystemR.drawable.ic_biller_logo
    else -> payable.labelRes(default)
}
