package app.core

/** Throwable that wraps another throwable as its cause. */
internal class WrappedException(throwable: Throwable) : Throwable(throwable)
