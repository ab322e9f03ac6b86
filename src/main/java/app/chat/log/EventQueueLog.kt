package app.chat.log

/**
 * Lists log codes for the event queue: emission, enqueue, approve, discard, cleanup and
 * consume-if-ready, plus collection and consumption of events.
 */
enum class EventQueueLog(override val description: String) : LogCode {
    Q_VM_EV_1("Event emitted"),
    Q_VM_EV_2("Event queue"),
    Q_VM_EQ_1("enqueue()"),
    Q_VM_EQ_2("approveEvent()"),
    Q_VM_EQ_3("discardEvent()"),
    Q_VM_EQ_4("cleanup()"),
    Q_VM_EQ_5("consumeIfReady()"),

    Q_AT_CE_1("Events update collected"),
    Q_AT_CE_2("Event consumed"),
}
