package app.core

/**
 * Whether the savings balances are shown collapsed, kept in the user's data store (so it goes with
 * the user's other state when the app component is reset).
 */
class SavingsBalancesPreferences(private val userDataStore: TypedPreferences) {
    fun isCollapsed(): Boolean = userDataStore.getBoolean(KEY_COLLAPSED, false)

    fun setExpanded(expanded: Boolean) {
        userDataStore.putBoolean(KEY_COLLAPSED, !expanded)
    }

    private companion object {
        const val KEY_COLLAPSED = "savings_balances_collapsed"
    }
}
