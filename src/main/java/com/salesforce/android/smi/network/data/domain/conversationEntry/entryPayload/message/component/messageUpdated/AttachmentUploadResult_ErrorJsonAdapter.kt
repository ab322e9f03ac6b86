/*
 * Converts the Error upload result to and from a JSON object with the keys errorMessage and
 * errorType, passing each value to an adapter obtained from Moshi. fromJson builds the result
 * through the normal constructor when errorMessage was present, and otherwise through a reflected
 * defaults constructor that is cached in constructorRef; errorType has no default and must always
 * be present and non-null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentUploadResult_ErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttachmentUploadResult.Error>() {
  @Volatile
  private var constructorRef: Constructor<AttachmentUploadResult.Error>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "errorType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val attachmentUploadErrorTypeAdapter: JsonAdapter<AttachmentUploadErrorType> =
      moshi.adapter(AttachmentUploadErrorType::class.java, emptySet(), "errorType")

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Error {
    var errorMessage: String? = null
    var errorType: AttachmentUploadErrorType? = null
    // Bit 0 of the mask marks errorMessage as still needing its default: -1 sets every bit, and -2
    // clears only bit 0 once the key is read, even when its value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted errorMessage parameter
          mask = -2
        }
        // An explicit null errorType fails here at once, while an absent errorType fails later
        // with a missing-property error.
        1 -> errorType = attachmentUploadErrorTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorType", "errorType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      return AttachmentUploadResult.Error(
          errorMessage = errorMessage,
          errorType = errorType ?: throw Util.missingProperty("errorType", "errorType", reader)
      )
    }
    // Missing defaulted parameters go through the synthetic defaults constructor
    val localConstructor: Constructor<AttachmentUploadResult.Error> = this.constructorRef
        ?: AttachmentUploadResult.Error::class.java.getDeclaredConstructor(String::class.java,
            AttachmentUploadErrorType::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For an object holding only errorType, the mask stays -1, so this constructor receives a null
    // message plus mask -1 and applies errorMessage's declared default.
    return localConstructor.newInstance(
        errorMessage,
        errorType ?: throw Util.missingProperty("errorType", "errorType", reader),
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // errorMessage is always named here; whether a null value is actually emitted depends on the
    // writer's serializeNulls setting.
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("errorType")
    attachmentUploadErrorTypeAdapter.toJson(writer, value_.errorType)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(AttachmentUploadResult.Error)"
}
