/*
 * Defines one queued log row: a timestamp string plus a free-form key/value map, which Room stores
 * as JSON through the converter.
 */
package au.com.valrevan.sumologic.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "events")
data class AppEvent(
    @ColumnInfo(name = "eventTimestamp")
    val eventTimestamp: String,
    @ColumnInfo(name = "map")
    val map: Map<String, String?> = emptyMap()
) : Serializable {

    /**
     * The id is declared in the body, so data-class equality ignores it. Its value of 0 tells Room
     * to assign the next id on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
