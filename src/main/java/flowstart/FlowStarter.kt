package flowstart

import alerts.notification.view.AlertFlow

/** A screen that starts the offer flow of the given type (the offers activity, for its step fragments). */
interface FlowStarter {
    fun startFlow(flowType: AlertFlow)
}
