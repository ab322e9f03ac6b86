/*
 * Converts a routing-result entry payload between JSON and EntryPayload.RoutingResultPayload with
 * Moshi. fromJson collects the keys into local nullables and uses mask0 to track which of the
 * optional constructor parameters recordId, failureReason and estimatedWaitTime appeared. When all
 * three appeared it calls the constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor by reflection, so that absent parameters take their declared defaults, and caches
 * that constructor in constructorRef. In both paths isEwtAvailable and entryType are copied onto
 * the result afterwards, and toJson writes all eight keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [EntryPayload.RoutingResultPayload].
 */
@Suppress("unused")
class EntryPayload_RoutingResultPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EntryPayload.RoutingResultPayload>() {

  /**
   * These indices are the branch numbers in fromJson; they are separate from the
   * constructor-parameter bit positions used in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "recordId",
    "failureType",
    "routingType",
    "failureReason",
    "estimatedWaitTime",
    "isEwtAvailable",
    "entryType",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  /**
   * Shared by recordId and failureReason, both of which accept a JSON null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "recordId")
  private val routingFailureTypeAdapter: JsonAdapter<RoutingFailureType> =
    moshi.adapter(RoutingFailureType::class.java, emptySet(), "failureType")
  private val routingTypeAdapter: JsonAdapter<RoutingType> =
    moshi.adapter(RoutingType::class.java, emptySet(), "routingType")
  private val nullableEstimatedWaitTimeAdapter: JsonAdapter<EstimatedWaitTime?> =
    moshi.adapter(EstimatedWaitTime::class.java, emptySet(), "estimatedWaitTime")
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isEwtAvailable")
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
    moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  @Volatile
  private var constructorRef: Constructor<EntryPayload.RoutingResultPayload>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EntryPayload.RoutingResultPayload)"

  override fun fromJson(reader: JsonReader): EntryPayload.RoutingResultPayload? {
    var id: String? = null
    var recordId: String? = null
    var failureType: RoutingFailureType? = null
    var routingType: RoutingType? = null
    var failureReason: String? = null
    var estimatedWaitTime: EstimatedWaitTime? = null
    var isEwtAvailable: Boolean? = null
    var serializableEntryType: ConversationEntryType? = null

    var mask0 = -1 // cleared bits mark optional constructor parameters that were present in the JSON
    reader.beginObject()
    @Suppress("LoopWithTooManyJumpStatements")
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          recordId = nullableStringAdapter.fromJson(reader)
          // Bit 1 is recordId's index in the constructor parameter list. It is cleared even when
          // the value is JSON null, so an explicit null replaces the default.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> failureType = routingFailureTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("failureType", "failureType", reader)
        3 -> routingType = routingTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("routingType", "routingType", reader)
        4 -> {
          failureReason = nullableStringAdapter.fromJson(reader)
          // Bit 4 matches failureReason, the fifth constructor parameter (index 4).
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          estimatedWaitTime = nullableEstimatedWaitTimeAdapter.fromJson(reader)
          // Bit 5 matches estimatedWaitTime, the sixth constructor parameter (index 5).
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> isEwtAvailable = booleanAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("isEwtAvailable", "isEwtAvailable", reader)
        7 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xFFFFFFCD is -1 with bits 1, 4 and 5 cleared (0x02 | 0x10 | 0x20 = 0x32), meaning every
    // optional parameter was present. For example, JSON containing only recordId leaves mask0 =
    // 0xFFFFFFFD, which fails this test, so the reflective path runs with bits 4 and 5 still set.
    @Suppress("MagicNumber")
    return if (mask0 == 0xFFFFFFCD.toInt()) {
      EntryPayload.RoutingResultPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        recordId = recordId,
        failureType = failureType ?: throw Util.missingProperty("failureType", "failureType", reader),
        routingType = routingType ?: throw Util.missingProperty("routingType", "routingType", reader),
        failureReason = failureReason,
        estimatedWaitTime = estimatedWaitTime,
      ).also {
        // When the key is absent, the property keeps the constructor's value; a JSON null here
        // would already have thrown inside the loop.
        it.isEwtAvailable = isEwtAvailable ?: it.isEwtAvailable
        it.serializableEntryType = serializableEntryType ?: it.serializableEntryType
      }
    } else {
      // These parameter types must match the synthetic constructor: the six declared parameters,
      // then an Int bit mask, then the DEFAULT_CONSTRUCTOR_MARKER placeholder.
      val localConstructor = constructorRef ?: EntryPayload.RoutingResultPayload::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        RoutingFailureType::class.java,
        RoutingType::class.java,
        String::class.java,
        EstimatedWaitTime::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { constructorRef = it }

      // Set bits in mask0 make the constructor substitute defaults for those parameters, and the
      // trailing null fills the marker slot. Required values are checked while the arguments are
      // evaluated, so a missing id throws before any instance is created.
      @Suppress("UNCHECKED_CAST")
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        recordId,
        failureType ?: throw Util.missingProperty("failureType", "failureType", reader),
        routingType ?: throw Util.missingProperty("routingType", "routingType", reader),
        failureReason,
        estimatedWaitTime,
        mask0,
        null,
      ).also {
        it.isEwtAvailable = isEwtAvailable ?: it.isEwtAvailable
        it.serializableEntryType = serializableEntryType ?: it.serializableEntryType
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingResultPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("recordId")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("failureType")
    routingFailureTypeAdapter.toJson(writer, value_.failureType)
    writer.name("routingType")
    routingTypeAdapter.toJson(writer, value_.routingType)
    writer.name("failureReason")
    nullableStringAdapter.toJson(writer, value_.failureReason)
    writer.name("estimatedWaitTime")
    nullableEstimatedWaitTimeAdapter.toJson(writer, value_.estimatedWaitTime)
    writer.name("isEwtAvailable")
    // isEwtAvailable is always written, even when it only holds the value the constructor set.
    booleanAdapter.toJson(writer, value_.isEwtAvailable)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
