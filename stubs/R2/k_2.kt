// Stands for androidx.room.util.RelationUtil.
package R2

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray

/** The renamed form of RelationUtil as the sources reach it. */
object k_2 {
    /** recursiveFetchArrayMap(map, isRelationCollection, fetchBlock). */
    fun <K : Any, V> a(map: ArrayMap<K, V>, isRelationCollection: Boolean, fetchBlock: (ArrayMap<K, V>) -> Unit) {
        recursiveFetchArrayMap(map, isRelationCollection, fetchBlock)
    }

    /** recursiveFetchLongSparseArray(map, isRelationCollection, fetchBlock). */
    fun <V> b(map: LongSparseArray<V>, isRelationCollection: Boolean, fetchBlock: (LongSparseArray<V>) -> Unit) {
        recursiveFetchLongSparseArray(map, isRelationCollection, fetchBlock)
    }
}
