/*
 * Room result pairing a carousel item with the option rows whose parent_id matches the item's
 * generated itemId.
 */
package app.database2

import androidx.room.Embedded
import androidx.room.Relation

data class DatabaseItemWithInteractionsWithRelated(
        @Embedded val itemWithInteractions: DatabaseItemWithInteractions,
        @Relation(
                parentColumn = "itemId",
                entityColumn = "parent_id"
                 )
        val interactionItems: List<DatabaseOptionItem>
                          )
