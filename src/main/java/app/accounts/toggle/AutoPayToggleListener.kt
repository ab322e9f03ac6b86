package app.accounts.toggle

/**
 * Told when an account row's automatic payment switch is flipped. The answer says whether the new
 * state stands.
 */
interface AutoPayToggleListener {
    fun onToggle(toggleOn: Boolean, position: Int): Boolean
}
