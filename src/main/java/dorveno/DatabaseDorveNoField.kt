/*
 * Holds one pre-chat field tied to a conversation; everything is fixed except userInput and
 * errorType, which are var so they can be updated in place.
 */
package dorveno

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

data class DatabaseDorveNoField(
	val name: String,
	val order: Int,
	val labels: PreChatLabels,
	val type: PreChatFieldType,
	val required: Boolean,
	val maxLength: Int,
	var userInput: String,
	var errorType: PreChatErrorType,
	val isHidden: Boolean,
	val conversationId: UUID,
	val choiceListId: String?
)
