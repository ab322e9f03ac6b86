package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored experience-type message of a chat entry (table DatabaseExperienceType): the entry it
 * belongs to, its message and its values (kept as one JSON text column).
 */
@Entity(tableName = "DatabaseExperienceType")
data class ExperienceTypeRecord(
    @PrimaryKey val parentEntryId: String,
    val message: String,
    val values: List<String>,
)
