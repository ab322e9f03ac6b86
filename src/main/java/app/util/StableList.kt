package app.util

/** The stable read-only list under the name this package's callers use; it is [app.util3.ImmutableList]. */
typealias StableList<E> = app.util3.ImmutableList<E>
