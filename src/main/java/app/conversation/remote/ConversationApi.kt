/*
 * Retrofit declaration of the HTTP endpoints for a conversation messaging service: creating and
 * listing conversations, sending messages and typing entries, acknowledging delivery and reads,
 * registering the device, transferring files and deleting a session. Every call is a suspend
 * function, so it must run inside a coroutine. Relative paths resolve against the Retrofit base
 * URL, and each {conversationId} is filled from the UUID argument's string form. Calls typed Unit
 * or a DTO throw Retrofit's HttpException on a non-2xx status, while calls typed
 * Response<ResponseBody> hand the status and raw body back to the caller.
 */
package app.conversation.remote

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
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface ConversationApi {

    @POST("iamessage/v1/conversation")
    suspend fun createConversation(@Body body: CreateConversationRequest): InternalCoreConversation

    /**
     * Returns the raw Response instead of throwing, so callers must check isSuccessful themselves
     * and close the body.
     */
    @POST("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(@Body body: Message, @Path("conversationId") conversationId: UUID): Response<ResponseBody>

    @POST("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryEntries(@Body body: QueryConversationEntriesRequest, @Path("conversationId") conversationId: UUID): ConversationEntriesQueryResponse

    @POST("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(@Body body: QueryConversationsRequest): ConversationsQueryResponse

    @POST("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun acknowledgeDelivery(@Body body: DeliveryAcknowledgeEntriesRequest, @Path("conversationId") conversationId: UUID): Unit

    @POST("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingIndicator(@Body body: TypingStartedIndicatorRequest, @Path("conversationId") conversationId: UUID): Unit

    @POST("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun acknowledgeRead(@Body body: ReadAcknowledgeEntriesRequest, @Path("conversationId") conversationId: UUID): Unit

    /**
     * Posts to the same path as registerPushNotifications; the two calls differ only in their
     * request body type.
     */
    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(@Body body: RegisterDeviceRequest.RegisterCapabilitiesRequest): Unit

    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(@Body body: RegisterDeviceRequest.RegisterPushNotificationsRequest): Unit

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String) : Response<ResponseBody>

    /**
     * esDeveloperName travels in the query string because this DELETE sends no body.
     */
    @DELETE("iamessage/v1/conversation/{conversationId}/session")
    suspend fun deleteSession(@Path("conversationId") conversationId: UUID, @Query("esDeveloperName") esDeveloperName: String): Unit

    /**
     * messageEntry is sent as a named part built from a prepared RequestBody, while the unnamed
     * file part must be a MultipartBody.Part that carries its own headers.
     */
    @Multipart
    @POST("iamessage/v1/conversation/{conversationId}/file")
    suspend fun uploadFile(
        @Part("messageEntry") messageEntry: RequestBody,
        @Part file: okhttp3.MultipartBody.Part,
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody>
}
