package app.database2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
        tableName = "smi_message",
)
/**
 * A message entry of the chat database, keyed by its entry id; the rows that hang off a message
 * (its carousel) name this entry id as their parent and go with it when it is deleted.
 */
data class DatabaseMessage(
        @PrimaryKey
        @ColumnInfo(name = "entry_id")
        val entryId: String
)
