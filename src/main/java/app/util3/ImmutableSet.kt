package app.util3

import androidx.compose.runtime.Immutable
import java.io.Serializable

/**
 * A read-only set that Compose may treat as stable, the set counterpart of [ImmutableList]: it
 * copies the items it is given (keeping their order, dropping repeats), so later changes to the
 * source never show through, and it compares by its items as any set does.
 */
@Immutable
class ImmutableSet<out E>(items: Collection<E>) : Set<E> by LinkedHashSet(items), Serializable {

    /** A new set with item added; this one is left as it is. */
    operator fun plus(item: @UnsafeVariance E): ImmutableSet<E> = ImmutableSet(toSet() + item)

    override fun equals(other: Any?): Boolean = other is Set<*> && toSet() == other.toSet()

    override fun hashCode(): Int = toSet().hashCode()

    override fun toString(): String = toSet().toString()
}
