package app.viewcontext

/**
 * Both parameters default to null, so storeContext() alone stores a nameless context.
 */
interface ViewContextStore {
    /**
     * Store the ViewContext that is entered.
     */
    fun storeContext(viewName: String? = null, detectedName: String? = null)

    /**
     * Ensures that any lingering ViewContext is wiped.
     */
    fun clear()
}
