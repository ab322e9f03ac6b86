package au.com.valrevan.banking.search.filters.ui.screens

/**
 * Runs [action] when invoked.
 */
class InvokeActionAdapter(
    private val action: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the call with no arguments, so anything action throws reaches the caller.
     */
    override fun invoke() = action()
}
