/*
 * Builds small FlatBuffers tables by hand and reads them back through the ItemTable accessors. The
 * itemTable helper writes the optional int vector first, because FlatBuffers needs a nested object
 * finished before the table that points to it. It then adds the scalar fields and wraps the
 * finished buffer at the table's position. The tests cover scalars, vector order and the defaults
 * for absent fields.
 */
package app.rentatia.table

import com.google.flatbuffers.FlatBufferBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer

class ItemTableTest {

    /** Builds one table with total (field 0), enabled (1), small count (4), small value (5), items (6). */
    private fun itemTable(items: IntArray?, total: Int, enabled: Boolean, smallCount: Short, smallValue: Short): ItemTable {
        val builder = FlatBufferBuilder(64)
        val vector = items?.let {
            // Each element is a 4-byte int, and the vector is aligned to 4 bytes.
            builder.startVector(4, it.size, 4)
            // FlatBuffers builds back to front, so the elements are added in reverse to read back
            // in their original order: adding 30, 20 and 10 gives getItem(0) == 10.
            for (i in it.indices.reversed()) builder.addInt(it[i])
            builder.endVector()
        }
        // The table reserves seven field slots but writes only 0, 1, 4, 5 and 6, so slots 2 and 3
        // stay absent.
        builder.startTable(7)
        // A scalar equal to its default (the third argument) is not written, so a total of 0 is
        // stored as absent and still reads as 0.
        builder.addInt(0, total, 0)
        builder.addBoolean(1, enabled, false)
        builder.addShort(4, smallCount, 0)
        builder.addShort(5, smallValue, 0)
        if (vector != null) builder.addOffset(6, vector, 0)
        builder.finish(builder.endTable())
        val buffer: ByteBuffer = builder.dataBuffer()
        // The root offset stored at the buffer's position is relative to that position, so adding
        // the two gives the table's absolute start.
        return ItemTable().wrap(buffer.getInt(buffer.position()) + buffer.position(), buffer)
    }

    @Test
    fun readsTheScalarFields() {
        val table = itemTable(intArrayOf(5), total = 120, enabled = true, smallCount = 3, smallValue = 9)

        assertEquals(120, table.total)
        assertTrue(table.isEnabled)
        assertEquals(3.toShort(), table.smallCount)
        assertEquals(9.toShort(), table.smallValue)
    }

    @Test
    fun readsTheItemVectorInOrder() {
        val table = itemTable(intArrayOf(10, 20, 30), total = 0, enabled = false, smallCount = 0, smallValue = 0)

        assertEquals(3, table.count)
        assertEquals(10, table.getItem(0))
        assertEquals(30, table.getItem(2))
    }

    @Test
    fun absentFieldsReadAsZeroAndFalse() {
        val table = itemTable(null, total = 0, enabled = false, smallCount = 0, smallValue = 0)

        assertEquals(0, table.count)
        // With no vector, the count is 0 and getItem(0) returns 0 instead of throwing.
        assertEquals(0, table.getItem(0))
        assertEquals(0, table.total)
        assertFalse(table.isEnabled)
    }
}
