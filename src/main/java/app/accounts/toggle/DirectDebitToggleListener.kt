package app.accounts.toggle

/**
 * Told when an account row's direct debit switch is flipped. The answer says whether the new state
 * stands.
 */
interface DirectDebitToggleListener {
    fun onToggle(toggleOn: Boolean, position: Int): Boolean
}
