package persistent.collections

import persistent.lists.PersistentVector
import persistent.maps.PersistentHashMap
import persistent.sets.PersistentHashSet

/**
 * Returns an empty, read-only [ImmutableMap].
 */
fun <K, V> persistentMap(): ImmutableMap<K, V> = PersistentHashMap.emptyOf()

/**
 * Returns an empty, read-only [PersistentList].
 */
fun <E> persistentList() : PersistentList<E> = PersistentVector.emptyOf()

/**
 * Returns an empty, read-only [PersistentSet].
 */
fun <E> persistentSet(): PersistentSet<E> = PersistentHashSet.emptyOf()
