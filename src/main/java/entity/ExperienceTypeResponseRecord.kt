package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeResponseType

/**
 * A stored answer to a choices component (table DatabaseExperienceTypeResponse): the entry it
 * answers, the kind of answer and the values the customer selected (kept as one JSON text column).
 */
@Entity(tableName = "DatabaseExperienceTypeResponse")
data class ExperienceTypeResponseRecord(
    @PrimaryKey val id: String,
    val parentEntryId: String,
    val responseType: ExperienceTypeResponseType,
    val selectedValues: List<String>,
)
