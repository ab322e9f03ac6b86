/*
 * Read-only map contract whose builder returns a MutableMap; calling build turns it back into an
 * ImmutableMap.
 */
package persistent.collections

/**
 * Immutable map of elements
 * */
interface ImmutableMap<K, out V> : Map<K, V> {

    fun builder(): PersistentMapBuilder<K, @UnsafeVariance V>

    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): ImmutableMap<K, V>
    }
}
