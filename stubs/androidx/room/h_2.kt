// Stands for androidx.room.EntityInsertAdapter.
package androidx.room

/** The renamed form of EntityInsertAdapter: the same type. */
typealias h_2<T> = EntityInsertAdapter<T>
