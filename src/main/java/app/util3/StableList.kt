package app.util3

/** The stable read-only list under the name these files use; it is [ImmutableList]. */
typealias StableList<E> = ImmutableList<E>
