// Stands for androidx.room.util.ByteArrayWrapper.
package R2

import androidx.room.util.ByteArrayWrapper

/** The renamed form of ByteArrayWrapper: the same type, with its renamed field below. */
typealias a_2 = ByteArrayWrapper

/** ByteArrayWrapper.array. */
val ByteArrayWrapper.a: ByteArray get() = array
