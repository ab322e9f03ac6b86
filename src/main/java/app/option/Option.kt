package app.option

sealed class Option<out T> {

    abstract fun getValue(): T?

    abstract fun getOrNull(): T?

    companion object {
        // Null always becomes None, so this factory never wraps null in Some.
        fun <T> of(value: T?): Option<T> = if (value == null) None else Some(value)
    }
}
