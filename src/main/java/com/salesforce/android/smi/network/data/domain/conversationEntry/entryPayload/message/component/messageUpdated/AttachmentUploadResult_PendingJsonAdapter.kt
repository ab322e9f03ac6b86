/*
 * Converts the Pending upload result to and from a JSON object whose only key is referenceId, a
 * UUID handled by Moshi's adapter for that type. When the key is absent, fromJson falls back to
 * the class's default, so a Pending read from {} gets a newly generated random UUID instead of
 * failing.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

class AttachmentUploadResult_PendingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttachmentUploadResult.Pending>() {
  @Volatile
  private var constructorRef: Constructor<AttachmentUploadResult.Pending>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("referenceId")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "referenceId")

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Pending {
    var referenceId: UUID? = null
    // -1 leaves bit 0 set, asking the defaults constructor to supply referenceId; reading the key
    // switches the mask to -2.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null referenceId is rejected here instead of being replaced by the
          // default.
          referenceId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
              "referenceId", reader)
          // Clear the bit of the defaulted referenceId parameter
          mask = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      // referenceId is cast without a check because the mask is -2 only after a non-null UUID was
      // assigned above.
      return AttachmentUploadResult.Pending(
          referenceId = referenceId as UUID
      )
    }
    // Missing defaulted parameters go through the synthetic defaults constructor
    val localConstructor: Constructor<AttachmentUploadResult.Pending> = this.constructorRef
        ?: AttachmentUploadResult.Pending::class.java.getDeclaredConstructor(UUID::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Here referenceId is still null and the mask is -1, so the constructor ignores the null and
    // calls UUID.randomUUID() for it; the constructor is looked up once and then kept in
    // constructorRef.
    return localConstructor.newInstance(referenceId, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Pending?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referenceId")
    uUIDAdapter.toJson(writer, value_.referenceId)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(AttachmentUploadResult.Pending)"
}
