// Stands for androidx.room.RoomDatabase.
package androidx.room

/** The renamed form of RoomDatabase: the same type. */
typealias C_2 = RoomDatabase
