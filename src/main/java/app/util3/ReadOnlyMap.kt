package app.util3

import androidx.compose.runtime.Immutable
import java.io.Serializable

/**
 * A read-only map that Compose may treat as stable, the map counterpart of [ImmutableList]: it
 * copies the entries it is given, so later changes to the source map never show through, and it
 * compares by its entries.
 */
@Immutable
class ReadOnlyMap<K, out V>(entries: Map<K, V>) : Map<K, V> by LinkedHashMap(entries), Serializable {

    override fun equals(other: Any?): Boolean = other is Map<*, *> && toMap() == other.toMap()

    override fun hashCode(): Int = toMap().hashCode()

    override fun toString(): String = toMap().toString()
}
