package app.util3

/** The stable read-only list of a card's rows under the name the dashboard cards use; it is [ImmutableList]. */
typealias ItemList<E> = ImmutableList<E>
