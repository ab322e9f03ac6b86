/*
 * Reads and writes EntryPayload.SessionStatusChangedPayload as a JSON object with ten keys through
 * Moshi. fromJson collects each key into a local and rejects explicit nulls for required fields.
 * It records in mask0 which of the three nullable fields (sessionStatusPrev, sessionEndTime,
 * sessionEndedByRole) appeared. If all three did, it calls the primary constructor; otherwise it
 * uses a reflected constructor, cached in constructorRef, that also takes the mask, so absent
 * fields get their defaults. serializableEntryType is applied after construction on both paths,
 * and toJson writes every key.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import jsonutil.JsonUtils
import jsonutil.JsonUtils.missingProperty
import jsonutil.JsonUtils.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import java.util.UUID

public class EntryPayload_SessionStatusChangedPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.SessionStatusChangedPayload>() {
  /**
   * The position in this list equals the selectName result handled in fromJson; the JSON key
   * "conversationIdentifier" fills the conversationId property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sessionId",
      "channelAddressIdentifier", "conversationIdentifier", "sessionStatus", "sessionStartTime",
      "sessionStatusPrev", "sessionEndTime", "sessionEndedByRole", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Moshi has no built-in adapter for UUID, so the Moshi passed in must supply one or this lookup
   * fails when the adapter is created.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "conversationId")

  private val sessionStatusAdapter: JsonAdapter<SessionStatus> =
      moshi.adapter(SessionStatus::class.java, emptySet(), "sessionStatus")

  /**
   * Uses the primitive long type, so a JSON null for sessionStartTime is rejected, unlike the
   * boxed nullableLongAdapter used for sessionEndTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "sessionStartTime")

  /**
   * Its result is stored without a null check, so "sessionStatusPrev": null gives null instead of
   * an error, and the field still counts as supplied.
   */
  private val nullableSessionStatusAdapter: JsonAdapter<SessionStatus?> =
      moshi.adapter(SessionStatus::class.java, emptySet(), "sessionStatusPrev")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sessionEndTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionEndedByRole")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  @Volatile
  private var constructorRef: Constructor<EntryPayload.SessionStatusChangedPayload>? = null

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("EntryPayload.SessionStatusChangedPayload")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.SessionStatusChangedPayload {
    var id: String? = null
    var sessionId: String? = null
    var channelAddressIdentifier: String? = null
    var conversationId: UUID? = null
    var sessionStatus: SessionStatus? = null
    var sessionStartTime: Long? = null
    var sessionStatusPrev: SessionStatus? = null
    var sessionEndTime: Long? = null
    var sessionEndedByRole: String? = null
    var serializableEntryType: ConversationEntryType? = null
    // Each optional parameter read from the JSON clears its bit, so its default is not applied
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> sessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId",
            "sessionId", reader)
        2 -> channelAddressIdentifier = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("channelAddressIdentifier", "channelAddressIdentifier", reader)
        3 -> conversationId = uUIDAdapter.fromJson(reader) ?:
            throw unexpectedNull("conversationId", "conversationIdentifier", reader)
        4 -> sessionStatus = sessionStatusAdapter.fromJson(reader) ?:
            throw unexpectedNull("sessionStatus", "sessionStatus", reader)
        5 -> sessionStartTime = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("sessionStartTime", "sessionStartTime", reader)
        6 -> {
          sessionStatusPrev = nullableSessionStatusAdapter.fromJson(reader)
          // Clears bit 6 (0x40), so -1 becomes 0xffffffbf; this happens even when the value read
          // was null.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sessionEndTime = nullableLongAdapter.fromJson(reader)
          // Clears bit 7 (0x80) for sessionEndTime.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          sessionEndedByRole = nullableStringAdapter.fromJson(reader)
          // Clears bit 8 (0x100) for sessionEndedByRole.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw unexpectedNull("serializableEntryType", "entryType", reader)
        else -> {}
      }
    }
    reader.endObject()
    // 0xfffffe3f is -1 with bits 6 to 8 cleared (0x1c0 removed); if only sessionEndTime was read,
    // mask0 is 0xffffff7f and the else branch runs.
    if (mask0 == 0xfffffe3f.toInt()) {
      // All optional parameters were present, so the primary constructor can be used directly
      val result = EntryPayload.SessionStatusChangedPayload(
          id = id ?: throw missingProperty("id", "id", reader),
          sessionId = sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
          channelAddressIdentifier = channelAddressIdentifier ?:
              throw missingProperty("channelAddressIdentifier", "channelAddressIdentifier", reader),
          conversationId = conversationId ?:
              throw missingProperty("conversationId", "conversationIdentifier", reader),
          sessionStatus = sessionStatus ?: throw missingProperty("sessionStatus", "sessionStatus",
              reader),
          sessionStartTime = sessionStartTime ?: throw missingProperty("sessionStartTime",
              "sessionStartTime", reader),
          sessionStatusPrev = sessionStatusPrev,
          sessionEndTime = sessionEndTime,
          sessionEndedByRole = sessionEndedByRole,
      )
      result.serializableEntryType = serializableEntryType ?: result.serializableEntryType
      return result
    } else {
      // Use the synthetic defaults constructor so missing optional parameters get their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EntryPayload.SessionStatusChangedPayload> =
          this.constructorRef ?:
          EntryPayload.SessionStatusChangedPayload::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, UUID::class.java, SessionStatus::class.java,
          Long::class.javaPrimitiveType, SessionStatus::class.java, Long::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, JsonUtils.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
        // Later calls reuse this constructor and skip getDeclaredConstructor. The parameter type
        // list above must match the payload's constructor exactly, including the trailing Int mask
        // and marker type.
        this.constructorRef = it
      }
      // Arguments follow constructor order: required values still throw missingProperty when
      // absent, mask0 tells the constructor which nullable fields to default, and the final null
      // fills the marker slot.
      val result = localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
          channelAddressIdentifier ?:
              throw missingProperty("channelAddressIdentifier", "channelAddressIdentifier", reader),
          conversationId ?:
              throw missingProperty("conversationId", "conversationIdentifier", reader),
          sessionStatus ?: throw missingProperty("sessionStatus", "sessionStatus", reader),
          sessionStartTime ?: throw missingProperty("sessionStartTime", "sessionStartTime", reader),
          sessionStatusPrev,
          sessionEndTime,
          sessionEndedByRole,
          mask0,
          null
      ).apply {
        // As on the direct path, serializableEntryType is replaced only when the JSON carried
        // "entryType".
        this.serializableEntryType = serializableEntryType ?: this.serializableEntryType
      }
      return result
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: EntryPayload.SessionStatusChangedPayload?) {
    // A null payload is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() is what allows null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("channelAddressIdentifier")
    stringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("conversationIdentifier")
    uUIDAdapter.toJson(writer, value_.conversationId)
    writer.name("sessionStatus")
    sessionStatusAdapter.toJson(writer, value_.sessionStatus)
    writer.name("sessionStartTime")
    longAdapter.toJson(writer, value_.sessionStartTime)
    writer.name("sessionStatusPrev")
    // Nullable fields are always named; with Moshi's default writer settings a null value drops
    // the key unless serializeNulls is enabled.
    nullableSessionStatusAdapter.toJson(writer, value_.sessionStatusPrev)
    writer.name("sessionEndTime")
    nullableLongAdapter.toJson(writer, value_.sessionEndTime)
    writer.name("sessionEndedByRole")
    nullableStringAdapter.toJson(writer, value_.sessionEndedByRole)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer,
        value_.serializableEntryType as ConversationEntryType)
    writer.endObject()
  }
}
