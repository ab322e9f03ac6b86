// Stands for androidx.room.EntityDeleteOrUpdateAdapter.
package androidx.room

/** The renamed form of EntityDeleteOrUpdateAdapter: the same type. */
typealias f_2<T> = EntityDeleteOrUpdateAdapter<T>
