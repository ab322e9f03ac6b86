/*
 * Lists log codes for the operation queue: receipt, enqueue, run and failure. It also lists the
 * queue's enqueue, approve, discard, cleanup and execute-if-ready steps.
 */
package app.chat.log

enum class OperationQueueLog(override val description: String) : LogCode {
    Q_VM_OP_1("Operation received"),
    Q_VM_OP_2("Operation enqueued"),
    /**
     * The trailing colon in this description suggests detail text is appended after it.
     */
    Q_VM_OP_3("Operation queue log:"),

    Q_VM_OP_E1("Operation failed"),

    Q_VM_RN("run Operation"),

    Q_VM_OQ_1("enqueue()"),
    Q_VM_OQ_2("approveOperation()"),
    Q_VM_OQ_3("discardOperation()"),
    Q_VM_OQ_4("cleanup()"),
    Q_VM_OQ_5("executeIfReady()"),
}
