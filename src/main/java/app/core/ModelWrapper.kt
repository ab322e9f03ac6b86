package app.core

/**
 * Holds either a result or the error that prevented it; neither is required.
 */
data class ModelWrapper<T : TimedResponse?>(val model: T? = null, val error: Throwable? = null) {
    /** The same error, under the name the cached streams and mappers read it by. */
    val exception: Throwable?
        get() = error

    /** The same result, under the name the account and card streams read it by. */
    val data: T?
        get() = model
}
