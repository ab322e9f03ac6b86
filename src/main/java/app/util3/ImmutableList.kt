package app.util3

import androidx.compose.runtime.Immutable
import java.io.Serializable

/**
 * A read-only list that Compose may treat as stable: it copies the items it is given, so later
 * changes to the source list never show through. It compares by its items and can be serialised
 * with the state classes that hold it.
 */
@Immutable
class ImmutableList<out E>(items: Collection<E>) : List<E> by ArrayList(items), Serializable {

    /** An empty list. */
    constructor() : this(emptyList())

    /** A new list with item added at the end; this one is left as it is. */
    fun withItem(item: @UnsafeVariance E): ImmutableList<E> = ImmutableList(this + item)

    /** A new list with items added at the end, in their order; this one is left as it is. */
    operator fun plus(items: Iterable<@UnsafeVariance E>): ImmutableList<E> = ImmutableList(toList() + items)

    /** A new list without the first item equal to item; this one is left as it is. */
    fun withoutItem(item: @UnsafeVariance E): ImmutableList<E> = ImmutableList(this - item)

    override fun equals(other: Any?): Boolean = other is List<*> && toList() == other.toList()

    override fun hashCode(): Int = toList().hashCode()

    override fun toString(): String = toList().toString()
}
