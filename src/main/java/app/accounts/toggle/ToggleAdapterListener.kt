package app.accounts.toggle

/**
 * Told when a row's switch is flipped. The answer says whether the new state stands; false makes
 * the row put its switch back.
 */
interface ToggleAdapterListener {
    fun onToggle(toggleOn: Boolean, position: Int): Boolean
}
