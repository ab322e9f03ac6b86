package app.util3

/** The stable read-only list under another name these files use; it is [ImmutableList]. */
typealias p0_2<E> = ImmutableList<E>
