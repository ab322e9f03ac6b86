package session

/**
 * The MAC id that analytics last set for the signed-in customer; null when none is set or after
 * it is cleared.
 */
object MacIdHolder {
    @Volatile
    private var current: String? = null

    fun setMacId(macId: String?) {
        current = macId
    }

    fun getMacId(): String? = current
}
