package app.chat6

/**
 * Scope in which a [ChatAction] is executed.
 */
enum class ExecutionScope {
    VIEWMODEL,

    GLOBAL,

    IMMEDIATE
}
