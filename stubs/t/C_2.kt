// Stands for androidx.collection.LongSparseArray.
package t

import androidx.collection.LongSparseArray

/** The renamed form of LongSparseArray: the same type, with its renamed members below. */
typealias C_2<E> = LongSparseArray<E>

/** LongSparseArray.containsKey. */
fun <E> LongSparseArray<E>.c(key: Long): Boolean = containsKey(key)

/** LongSparseArray.get. */
fun <E> LongSparseArray<E>.d(key: Long): E? = get(key)

/** LongSparseArray.isEmpty. */
fun <E> LongSparseArray<E>.f(): Boolean = isEmpty()

/** LongSparseArray.keyAt. */
fun <E> LongSparseArray<E>.g(index: Int): Long = keyAt(index)

/** LongSparseArray.put. */
fun <E> LongSparseArray<E>.j(key: Long, value: E) {
    put(key, value)
}

/** LongSparseArray.size. */
fun <E> LongSparseArray<E>.p(): Int = size()
