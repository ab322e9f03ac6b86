package app.option

sealed class Option<out T> {

    abstract fun getValue(): T?

    abstract fun getOrNull(): T?

    /** The value, or null when there is none; the same as [getOrNull]. */
    fun orNull(): T? = getOrNull()

    companion object {
        // Null always becomes None, so this factory never wraps null in Some.
        fun <T> of(value: T?): Option<T> = if (value == null) None else Some(value)
    }
}
