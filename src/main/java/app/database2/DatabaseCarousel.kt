/*
 * Room entity marking that a message entry has a carousel. Its key is the entry id itself, so
 * deleting the DatabaseMessage row deletes the carousel, and the items' own cascade then removes
 * the items too.
 */
package app.database2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
        tableName = "smi_carousel",
        foreignKeys = [ForeignKey(
                entity = DatabaseMessage::class,
                parentColumns = ["entry_id"],
                childColumns = ["parent_entry_id"],
                onDelete = ForeignKey.CASCADE
                                 )]
      )
class DatabaseCarousel(@PrimaryKey @ColumnInfo(name = "parent_entry_id") val parentEntryId: String)
