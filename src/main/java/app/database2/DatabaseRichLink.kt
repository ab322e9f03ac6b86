/*
 * Room entity for a link preview tied to an entry. parent_entry_id is the primary key, so each
 * entry holds at most one rich link and a second row for it collides on the key. Only description
 * may be null.
 */
package app.database2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
        tableName = "smi_rich_link",
)
data class DatabaseRichLink (
        @ColumnInfo(name = "image_id") val imageId: String,
        @ColumnInfo(name = "title") val title: String,
        @ColumnInfo(name = "url") val url: String,
        @ColumnInfo(name = "asset_url") val assetUrl: String,
        @ColumnInfo(name = "mime_type") val mimeType: String,
        @ColumnInfo(name = "description") val description: String?,
        @ColumnInfo(name = "name") val name: String,
        @PrimaryKey
        @ColumnInfo(name = "parent_entry_id")
        val parentEntryId: String
)
