/*
 * Lists log codes for Q polling and the periodic heartbeat loop. Polling has skip reasons for an
 * ongoing poll or too short an interval. The heartbeat has iteration, business hours and
 * idle-check steps and an exit once the coroutine or view model is inactive.
 */
package app.chat.log

enum class PollingLog(override val description: String) : LogCode {
    Q_VQ_PO_0("qPoll: called"),
    Q_VQ_PO_1("qPoll: on message"),

    Q_VQ_PO_2("qPoll: skipped due to ongoing poll"),
    Q_VQ_PO_3("qPoll: skipped: < polling interval"),

    Q_VM_PT_1("Starting the heartbeat"),
    Q_VM_PT_2("heartbeat: iteration"),
    Q_VM_PT_3("heartbeat: update MiawConnect business hours"),
    Q_VM_PT_4("heartbeat: check Idle Q chat"),
    Q_VM_PT_6("Periodic tasks while loop skipped"),
    Q_VM_PT_7("Heartbeat loop exited: coroutine/view model is no longer active"),
}
