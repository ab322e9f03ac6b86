package app.inject.offers

import alerts.notification.view.AlertFlow

/**
 * What the offers screen's toolbar and chat entry hand to the presenter that drives the flow: the
 * back arrow (with whether going back is currently blocked) and a request to start another flow.
 */
interface ToolbarCallbacks {
    fun setBackButtonDisabled(disabled: Boolean)
    fun startFlow(flowType: AlertFlow)
}
