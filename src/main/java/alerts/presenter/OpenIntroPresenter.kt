/*
 * Declares the presenter contract for a NotificationView screen, leaving retry, alert dismissal,
 * item clicks, long clicks, step selection and keyed link clicks to subclasses.
 */
package alerts.presenter

import app.alerts.detail.NotificationView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.notification.model.Alert

abstract class OpenIntroPresenter : Presenter<NotificationView>() {

    abstract fun onRetry()

    abstract fun onAlertDismissed(alert: Alert)

    abstract fun onClick(position: Int)

    abstract fun onStepSelected(position: Int)

    abstract fun onLinkClicked(key: String)

    abstract fun onItemLongClick(position: Int)
}
