package persistent.maps

import persistent.collections.ImmutableMap

/**
 * The [ImmutableMap] that persistentMap() hands out; its builder gives changed copies. It keeps
 * its entries in kotlinx.collections.immutable's persistent hash map.
 */
class PersistentHashMap<K, V> private constructor(
    private val map: kotlinx.collections.immutable.PersistentMap<K, V>,
) : AbstractMap<K, V>(), ImmutableMap<K, V> {

    override val entries: Set<Map.Entry<K, V>> get() = map.entries

    override fun builder(): ImmutableMap.PersistentMapBuilder<K, V> = Builder(map.builder())

    /** The mutable side: changes made here become a new map on build(). */
    private class Builder<K, V>(
        private val builder: kotlinx.collections.immutable.PersistentMap.Builder<K, V>,
    ) : MutableMap<K, V> by builder, ImmutableMap.PersistentMapBuilder<K, V> {
        override fun build(): ImmutableMap<K, V> = PersistentHashMap(builder.build())
    }

    companion object {
        /** The empty map. */
        fun <K, V> emptyOf(): ImmutableMap<K, V> = PersistentHashMap(kotlinx.collections.immutable.persistentHashMapOf())
    }
}
