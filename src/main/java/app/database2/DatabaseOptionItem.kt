/*
 * Room entity for one selectable option, keyed by option_id and parent_id together. An option id
 * can repeat under different parents but not twice under the same one. optionValue defaults to the
 * title, so a null title leaves it null, and experienceTypeValue defaults to an empty list.
 */
package app.database2

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

@Entity(
        tableName = "smi_option_items",
        primaryKeys = ["option_id", "parent_id"]
      )
data class DatabaseOptionItem(
        @ColumnInfo(name = "option_id")
        val optionId: String,
        @ColumnInfo(name = "option_title")
        val title: String?,
        @ColumnInfo(name = "format_type")
        val type: MessageFormat.FormatType,
        @ColumnInfo(name = "sort_id")
        val sortId: Int,
        @ColumnInfo(name = "option_value")
        val optionValue: String? = title,

        @ColumnInfo(name = "experience_type_value")
        val experienceTypeValue: List<Map<String, Any?>>? = listOf(),
        @ColumnInfo(name = "parent_id")
        val parentId: String
                             )
