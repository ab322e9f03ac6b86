package app.rentatia.table;

import java.nio.ByteBuffer;

/**
 * Table with an int vector and scalar fields, read from a flat buffer.
 */
public final class ItemTable extends BufferTable {
    /**
     * Init items table backed by the given buffer.
     *
     * @param idx    the idx
     * @param buffer the buffer
     * @return the items table
     */
    public ItemTable wrap(int idx, ByteBuffer buffer) {
        setBuffer(idx, buffer);
        return this;
    }

    public void setBuffer(int pos, ByteBuffer bb) {
        position = pos;
        buffer = bb;
    }

    // region getters

    /**
     * Gets item.
     *
     * @param idx the idx
     * @return the item
     */
    public int getItem(final int idx) {
        // Must use the same slot as getCount. idx is not checked against the count, so callers
        // keep it in 0..count-1. Elements are 4 bytes apart: idx 3 reads at vector start + 12.
        final int vOffset = offset(16);
        return vOffset != 0 ? buffer.getInt(vector(vOffset) + idx * 4) : 0;
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        final int vOffset = offset(16);
        return vOffset != 0 ? vectorLength(vOffset) : 0;
    }

    /**
     * Is enabled boolean.
     *
     * @return whether enabled
     */
    public boolean isEnabled() {
        // A zero from offset means the field is absent, so each getter here returns false or 0
        // without reading the buffer.
        final int vOffset = offset(6);
        // Any nonzero byte counts as true.
        return vOffset != 0 && buffer.get(vOffset + position) != 0;
    }

    /**
     * Gets small value.
     *
     * @return the small value
     */
    public short getSmallValue() {
        final int vOffset = offset(14);
        return vOffset != 0 ? buffer.getShort(vOffset + position) : 0;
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

    /**
     * Gets small count.
     *
     * @return the small count
     */
    public short getSmallCount() {
        final int vOffset = offset(12);
        return vOffset != 0 ? buffer.getShort(vOffset + position) : 0;
    }

    // endregion
}
