/*
 * Base presenter for a SavingsSummaryView screen with enable and disable actions.
 */
package app.notification.settings

import app.savings.view.SavingsSummaryView
import au.com.valrevan.mvp.Presenter

abstract class NotificationSettingsPresenter : Presenter<SavingsSummaryView>() {

    abstract fun enable()

    abstract fun disable()
}
