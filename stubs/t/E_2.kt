// Stands for androidx.collection.LruCache.
package t

import androidx.collection.LruCache

/**
 * The renamed form of LruCache: it is one, so it passes wherever the real class is taken; its
 * members are the real ones.
 */
open class E_2<K : Any, V : Any>(maxSize: Int) : LruCache<K, V>(maxSize)
