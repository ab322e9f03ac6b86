package app.shortcuts

/**
 * Shortcut refreshing client
 */
interface ShortcutRefresher {
    /**
     * In ShortcutHelper this only adds shortcuts when none exist, so repeated calls there add
     * nothing.
     */
    fun refresh()
}
