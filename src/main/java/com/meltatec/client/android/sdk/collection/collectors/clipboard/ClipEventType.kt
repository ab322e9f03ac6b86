/*
 * Classifies a context-menu item as cut, copy or paste by its standard Android menu ID, and
 * returns UNKNOWN for any other item.
 */
package com.meltatec.client.android.sdk.collection.collectors.clipboard

import android.view.MenuItem

enum class ClipEventType {
    /**
     * Order matters because ClipboardEventModel serialises the ordinal: COPY is 0 and UNKNOWN is
     * 3, so reordering changes the emitted codes.
     */
    COPY, PASTE, CUT, UNKNOWN;

    companion object {
        fun getEventType(item: MenuItem): ClipEventType = when (item.itemId) {
            android.R.id.cut -> CUT
            android.R.id.copy -> COPY
            android.R.id.paste -> PASTE
            else -> UNKNOWN
        }
    }
}
