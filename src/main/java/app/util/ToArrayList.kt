package app.util

/** Copies the elements, in order, into a new mutable ArrayList. */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())
