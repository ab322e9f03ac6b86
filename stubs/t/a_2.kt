// Stands for androidx.collection.ArrayMap.
package t

/** The renamed form of ArrayMap: the same type. */
typealias a_2<K, V> = androidx.collection.ArrayMap<K, V>
