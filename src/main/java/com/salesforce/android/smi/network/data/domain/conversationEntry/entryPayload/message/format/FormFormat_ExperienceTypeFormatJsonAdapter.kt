/*
 * Converts a FormFormat.ExperienceTypeFormat to and from JSON with the keys message, inputs,
 * confirm and value. fromJson collects each field into a local and clears a bit in mask0 when
 * message or confirm is read. When both were read, it calls the primary constructor. Otherwise it
 * calls a defaults constructor found by reflection and cached in constructorRef. value is not a
 * constructor argument: it is assigned afterwards, and only when its key appeared. toJson writes
 * all four keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import util.ArrayUtils
import json.AgreementsListState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.ConfirmSection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class FormFormat_ExperienceTypeFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<FormFormat.ExperienceTypeFormat>() {
  /**
   * Filled in after the first reflective lookup. It is volatile so other threads see the stored
   * constructor, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FormFormat.ExperienceTypeFormat>? = null

  /**
   * selectName returns the index in this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message",
      "inputs", "confirm", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      ArrayUtils.emptySet(), "message")

  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      ArrayUtils.emptySet(), "inputs")

  private val nullableConfirmSectionAdapter: JsonAdapter<ConfirmSection?> =
      moshi.adapter(ConfirmSection::class.java, ArrayUtils.emptySet(), "confirm")

  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      ArrayUtils.emptySet(), "value")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FormFormat.ExperienceTypeFormat")
      append(')') }

  public override fun fromJson(reader: JsonReader): FormFormat.ExperienceTypeFormat {
    var message: String? = null
    var inputs: List<Map<String, Any>>? = null
    var confirm: ConfirmSection? = null
    var value_: List<Map<String, Any>>? = null
    // Records whether the value key was present, because value_ alone cannot tell an explicit JSON
    // null from an absent key.
    var value_Set: Boolean = false
    // A cleared bit marks a defaulted parameter that was read: 1 for message, 4 for confirm.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // inputs has no mask bit: it is required in both construction branches, and a JSON null
          // throws here.
          inputs = listOfMapOfStringAnyAdapter.fromJson(reader) ?: throw AgreementsListState.unexpectedNull("inputs",
              "inputs", reader)
        }
        2 -> {
          confirm = nullableConfirmSectionAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          value_ = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
          value_Set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: FormFormat.ExperienceTypeFormat
    // -6 is -1 with bits 1 and 4 cleared. Reading message gives -1 and not 1 = -2, then reading
    // confirm gives -2 and not 4 = -6, so both defaulted parameters were supplied.
    if (mask0 == -6) {
      result = FormFormat.ExperienceTypeFormat(
          message = message,
          inputs = inputs ?: throw AgreementsListState.missingProperty("inputs", "inputs", reader),
          confirm = confirm
      )
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<FormFormat.ExperienceTypeFormat> = this.constructorRef
          ?: FormFormat.ExperienceTypeFormat::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, ConfirmSection::class.java, Int::class.javaPrimitiveType,
          AgreementsListState.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters take defaults. For example, if only message
      // was read, mask0 is -2 with bit 4 still set, so confirm gets its default and the null
      // passed for it is ignored.
      result = localConstructor.newInstance(
          message,
          inputs ?: throw AgreementsListState.missingProperty("inputs", "inputs", reader),
          confirm,
          mask0,
          null
      )
    }
    return result.apply {
      // Assigned after construction, so an absent value key leaves whatever the constructor set,
      // while an explicit null overwrites it.
      if (value_Set) {
        this.value = value_
      }
    }
  }

  /**
   * Writes every key even when its value is null; whether nulls appear in the output follows the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: FormFormat.ExperienceTypeFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("inputs")
    listOfMapOfStringAnyAdapter.toJson(writer, value_.inputs)
    writer.name("confirm")
    nullableConfirmSectionAdapter.toJson(writer, value_.confirm)
    writer.name("value")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
