// Stands for androidx.room.util.UUIDUtil.
package R2

import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import java.util.UUID

/** The renamed form of UUIDUtil as the sources reach it. */
object v_2 {
    /** convertByteToUUID(bytes). */
    fun a(bytes: ByteArray): UUID = convertByteToUUID(bytes)

    /** convertUUIDToByte(uuid). */
    fun b(uuid: UUID): ByteArray = convertUUIDToByte(uuid)
}
