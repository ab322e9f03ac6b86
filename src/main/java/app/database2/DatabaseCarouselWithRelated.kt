/*
 * Room result that loads one carousel with its items, each carrying its options, and with its
 * attachments. Both lists are matched on the carousel's parent_entry_id.
 */
package app.database2

import androidx.room.Embedded
import androidx.room.Relation

data class DatabaseCarouselWithRelated(
        @Embedded
        val carousel: DatabaseCarousel,
        @Relation(parentColumn = "parent_entry_id", entityColumn = "parent_entry_id")
        val carouselItems: List<DatabaseItemWithInteractionsWithRelated>,
        @Relation(parentColumn = "parent_entry_id", entityColumn = "parent_entry_id")
        val attachments: List<DatabaseAttachment>
                                      )
