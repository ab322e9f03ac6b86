package app.offset3

/**
 * Callback that receives a result value.
 */
fun interface ResultCallback {
    /**
     * The result may be null, and its type is not checked here.
     */
    fun onResult(result: Any?)
}
