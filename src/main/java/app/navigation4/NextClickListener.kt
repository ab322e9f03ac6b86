package app.navigation4

/**
 * Listener for the "continue to next step" action.
 */
interface NextClickListener {
    /**
     * Called when the user asks to continue to the next step.
     */
    fun onClickNext()
}
