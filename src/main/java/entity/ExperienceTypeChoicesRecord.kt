package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored choices component of a chat entry (table DatabaseExperienceTypeChoices): which entry it
 * belongs to, its message, and where the chosen option is written (target type and property) and
 * read from (source type), with the kind of its options.
 */
@Entity(tableName = "DatabaseExperienceTypeChoices")
data class ExperienceTypeChoicesRecord(
    @PrimaryKey val id: String,
    val parentEntryId: String,
    val message: String?,
    val targetType: String,
    val targetProperty: String?,
    val sourceType: String?,
    val optionType: String,
)
