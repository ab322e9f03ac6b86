package app.rentatia.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table whose vector field holds {@link ItemTable}s.
 */
public final class RootTable extends BufferTable {
    /**
     * Root as items root.
     *
     * @param bb the bb
     * @return the items root
     */
    public static RootTable fromBuffer(ByteBuffer bb) {
        return initRoot(bb, new RootTable());
    }

    /**
     * Init root items root.
     *
     * @param _bb   the bb
     * @param obj the obj
     * @return the items root
     */
    public static RootTable initRoot(ByteBuffer _bb, RootTable obj) {
        // This sets the byte order on the caller's buffer itself, so it stays little-endian after
        // the call. The int at the current position is relative to that position: position 8
        // holding 16 puts the root at 24.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    /**
     * Init items table backed by the given buffer.
     *
     * @param idx    the idx
     * @param buffer the buffer
     * @return the items table
     */
    public RootTable wrap(int idx, ByteBuffer buffer) {
        setBuffer(idx, buffer);
        return this;
    }

    public void setBuffer(int pos, ByteBuffer bb) {
        position = pos;
        buffer = bb;
    }

    // region getters

    /**
     * Gets item at.
     *
     * @param itemTable the items table
     * @param idx  the idx
     * @return the item at
     */
    public ItemTable getItemAt(final ItemTable itemTable, final int idx) {
        // This rewraps and returns the passed itemTable rather than a new one, so an earlier
        // result held by the caller changes. It returns null when the vector is absent, and idx is
        // not checked against getCount.
        final int vOffset = offset(6);
        return vOffset != 0 ? itemTable.wrap(indirect(vector(vOffset) + idx * 4), buffer) : null;
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        // Uses slot 6, the same slot as getItemAt.
        final int vOffset = offset(6);
        return vOffset != 0 ? vectorLength(vOffset) : 0;
    }

    /**
     * Gets total.
     *
     * @return the total
     */
    public int getTotal() {
        final int vOffset = offset(4);
        return vOffset != 0 ? buffer.getInt(vOffset + position) : 0;
    }

    // endregion
}
