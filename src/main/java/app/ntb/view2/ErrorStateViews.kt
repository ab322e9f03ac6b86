/*
 * Swaps a content view for an error status view and fills the status view with an icon, title,
 * message and optional buttons. Both functions read strings through the content view's Context and
 * populate the status view only when showing it, so hiding leaves the status view's earlier
 * contents in place.
 */
package app.ntb.view2

import android.view.View
import app.resourceids3.ValueTable
import app.resources5.ErrorResources
import app.util3.setVisible as setVisibleOrGone
import au.com.valrevan.widget.ErrorStatusView

/**
 * Shows or hides the error state UI, adding a retry button and a secondary button when their actions are given.
 *
 * @param retry Optional retry button action
 * @param secondaryAction Optional secondary button action
 */
fun applyErrorStateWithSecondary(
    show: Boolean,
    statusView: ErrorStatusView,
    content: View,
    retry: (() -> Unit)?,
    secondaryAction: (() -> Unit)?
) {
    val context = content.context
    // The two views always get opposite states, so exactly one of them is visible after the call.
    statusView.visibility = if (show) View.VISIBLE else View.GONE
    content.visibility = if (!show) View.VISIBLE else View.GONE

    if (show) {
        val icon = ErrorResources.errorIcon
        val title = context.getString(ValueTable.errorWithSecondaryTitle)
        val subtitle = context.getString(ValueTable.errorWithSecondaryMessage)
        // A null retry yields a null call to action, so no primary button is passed; the secondary
        // action below is handled the same way.
        val callToAction = retry?.let { ErrorStatusView.CallToAction(context.getString(ValueTable.retryLabel), it) }
        val callToAction2 = secondaryAction?.let { ErrorStatusView.CallToAction(context.getString(ValueTable.secondaryActionLabel), it) }
        statusView.populate(
            icon,
            title = title,
            content = subtitle,
            primaryCta = callToAction,
            secondaryCta = callToAction2
        )
    }
}

fun applyErrorState(show: Boolean, statusView: ErrorStatusView, content: View, retry: (() -> Unit)?) {
    val context = content.context
    if (show) {
        statusView.setVisibleOrGone(true)
        content.setVisibleOrGone(false)
    }
    else {
        statusView.setVisibleOrGone(false)
        content.setVisibleOrGone(true)
    }

    // Uses the plain error title and message strings and offers at most the retry button.
    if (show) {
        val icon = ErrorResources.errorIcon
        val title = context.getString(ValueTable.errorTitle)
        val subtitle = context.getString(ValueTable.errorMessage)
        val callToAction = retry?.let { ErrorStatusView.CallToAction(context.getString(ValueTable.retryLabel), it) }
        statusView.populate(icon, title = title, content = subtitle, primaryCta = callToAction)
    }
}
