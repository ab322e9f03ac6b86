package app.conversation.remote

import Wx.a_2
import Wx.b_2
import Wx.f_2
import Wx.l_2
import Wx.o_2
import Wx.q_2
import Wx.s_2
import Wx.t_2
import Wx.w_2
import Wx.y_2
import ax.D_2
import ax.H_2
import ax.J_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse
import com.salesforce.android.smi.remote.internal.dto.response.ConversationsQueryResponse
import com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation
import retrofit2.Response
import java.util.UUID

internal interface ConversationApi {

    @o_2("iamessage/v1/conversation")
    suspend fun createConversation(@a_2 body: CreateConversationRequest): InternalCoreConversation

    /**
     * Returns a retrofit Response, so callers check the status themselves: an error status comes
     * back as a value instead of being thrown, unlike the Unit methods.
     */
    @o_2("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(@a_2 body: Message, @s_2("conversationId") conversationId: UUID): Response<J_2>

    @o_2("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryEntries(@a_2 body: QueryConversationEntriesRequest, @s_2("conversationId") conversationId: UUID): ConversationEntriesQueryResponse

    @o_2("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(@a_2 body: QueryConversationsRequest): ConversationsQueryResponse

    @o_2("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun acknowledgeDelivery(@a_2 body: DeliveryAcknowledgeEntriesRequest, @s_2("conversationId") conversationId: UUID): Unit

    @o_2("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingIndicator(@a_2 body: TypingStartedIndicatorRequest, @s_2("conversationId") conversationId: UUID): Unit

    @o_2("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun acknowledgeRead(@a_2 body: ReadAcknowledgeEntriesRequest, @s_2("conversationId") conversationId: UUID): Unit

    @o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(@a_2 body: RegisterDeviceRequest.RegisterCapabilitiesRequest): Unit

    /**
     * Both device registrations use the same path and differ only in the body type sent.
     */
    @o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(@a_2 body: RegisterDeviceRequest.RegisterPushNotificationsRequest): Unit

    /**
     * No fixed path is given here. The target comes from fileUrl on each call.
     */
    @f_2
    @w_2
    suspend fun downloadFile(@y_2 fileUrl: String) : Response<J_2>

    /**
     * The developer name is sent alongside the conversation id under the key "esDeveloperName".
     */
    @b_2("iamessage/v1/conversation/{conversationId}/session")
    suspend fun deleteSession(@s_2("conversationId") conversationId: UUID, @t_2("esDeveloperName") esDeveloperName: String): Unit

    /**
     * The part name "messageEntry" is fixed here. The file part is added without a name.
     */
    @l_2
    @o_2("iamessage/v1/conversation/{conversationId}/file")
    suspend fun uploadFile(
        @q_2("messageEntry") messageEntry: H_2,
        @q_2 file: okhttp3.MultipartBody.Part,
        @s_2("conversationId") conversationId: UUID
    ): Response<J_2>
}
