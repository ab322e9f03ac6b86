/*
 * Room entity for one carousel item, linked by parent_entry_id to its carousel and deleted with
 * it. Several items can share a carousel because itemId is the key. Room generates itemId, and the
 * default 0 on a new item lets the database assign one.
 */
package app.database2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
        tableName = "smi_carousel_item",
        foreignKeys = [ForeignKey(
                entity = DatabaseCarousel::class,
                parentColumns = ["parent_entry_id"],
                childColumns = ["parent_entry_id"],
                onDelete = ForeignKey.CASCADE
                                 )]
      )
data class DatabaseItemWithInteractions(
        @ColumnInfo(name = "parent_entry_id") val parentEntryId: String,
        @ColumnInfo(name = "title") val title: String,
        @ColumnInfo(name = "sub_title") val subTitle: String?,
        @ColumnInfo(name = "image_id") val imageId: String,
        @PrimaryKey(autoGenerate = true) val itemId: Long = 0
                                       )
