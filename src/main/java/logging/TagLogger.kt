package logging

/**
 * Tagged logger whose calls have no effect.
 */
class TagLogger (
    tag: String
) {
    /**
     * Every method discards its arguments, and the tag is never stored.
     */
    public fun logException(throwable: Throwable?, log: String?) {
    }

    public fun logDebug(message: String) {
    }

    public fun logInfo(message: String) {
    }

    public fun logWarning(message: String) {
    }
}
