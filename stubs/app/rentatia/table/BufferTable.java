// Stands for com.google.flatbuffers.Table.
package app.rentatia.table;

import java.nio.ByteBuffer;

/**
 * The table's position and buffer are kept under the names the project's tables write; each
 * accessor hands them to the flatbuffers Table before reading through it.
 */
public class BufferTable extends com.google.flatbuffers.Table {
    protected int position;

    protected ByteBuffer buffer;

    protected int offset(int vtableOffset) {
        __reset(position, buffer);
        return __offset(vtableOffset);
    }

    protected int indirect(int offset) {
        __reset(position, buffer);
        return __indirect(offset);
    }

    protected int vector(int offset) {
        __reset(position, buffer);
        return __vector(offset);
    }

    protected int vectorLength(int offset) {
        __reset(position, buffer);
        return __vector_len(offset);
    }
}
