/*
 * Models the outcome of dismissing a repayment tile as a message string resource paired with a
 * toast type. A success carries the dismissed-tile settings and shows a typed toast; the single
 * error instance shows a titled error dialog instead.
 */
package app.carloan.repayment

import android.content.Context
import app.resources5.ResourceIds
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto

sealed class RepaymentToast(
    val messageResId: Int,
    val toastType: ToastHelper.ToastType
) {
    class SuccessToast(val settings: List<RepaymentTileDismissedItemDto>) :
        RepaymentToast(ResourceIds.txt_repayment_tile_dismiss_success, ToastHelper.ToastType.SUCCESS) {
        fun showToast(context: Context) {
            ToastHelper.makeToastByType(context, context.getString(messageResId), toastType)
        }
    }

    object ErrorToast : RepaymentToast(ResourceIds.txt_settings_preferences_error, ToastHelper.ToastType.ERROR) {
        fun showToast(context: Context) {
            // The context must be a BaseActivity; any other context makes this cast throw
            // ClassCastException.
            context as BaseActivity
            context.showTitledErrorDialog(null, context.getString(messageResId))
        }
    }
}
