/*
 * Lists log codes for the two handover stages, intention and execution. These include a session
 * check, a block when the service is shut down, a MIAW status update, and errors including a retry
 * that finds no QHandoverRequestWithProduct.
 */
package app.chat.log

enum class HandoverLog(override val description: String) : LogCode {
    Q_VM_HI_1("handoverIntention() entry"),
    Q_VM_HI_2("ValidateSession for handover"),
    Q_VM_HI_5("Handover blocked: service shutdown"),

    Q_VM_HE_1("handoverExecution() entry"),
    Q_VM_HE_2("MIAW status update"),

    Q_VM_HE_E1("handoverExecution error: QHandoverRequestWithProduct or updateMiawStatus"),
    Q_VM_HE_E2("handoverExecution error: Q session ID or startMiawChat"),
    Q_VM_RM_E1("retryHandover: QHandoverRequestWithProduct not found"),
}
