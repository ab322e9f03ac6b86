package app.chat.log

/**
 * The lifecycle codes on the chat logger, which discards them as it does every other code: the
 * logger emits nothing.
 */
fun ChatLogger.log(log: ViewModelLifecycleLog, message: String = "") {
}
