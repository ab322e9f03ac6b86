/*
 * Turns one formatting JSON object into a FormattingItem by checking its keys. An object with a
 * "datetime" key becomes DateTimeFormatting, with format, timezone and value read as strings or
 * null when absent. Any other object is logged and becomes the UnknownFormatting singleton.
 * Non-object input and malformed datetime data both surface as JsonParseException, so callers such
 * as the body item adapter see one exception type.
 */
package com.valrevan.service.api.bellNotifications.model

import logging.Logger2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

/**
 * Custom Gson adapter for formatting items:
 * a "datetime" object ({"datetime": {"value": "", "format": "", "timezone": ""}}) becomes [DateTimeFormatting],
 * any other key becomes [UnknownFormatting].
 */
class FormattingItemTypeAdapter : JsonDeserializer<FormattingItem> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FormattingItem {

        // Arrays, primitives and JSON null make asJsonObject throw IllegalStateException, which is
        // rethrown as JsonParseException.
        val jsonObject: JsonObject = try {
            json.asJsonObject
        } catch (e: IllegalStateException) {
            throw JsonParseException("Expected JSON object for formatting item, got: ${json.javaClass.simpleName}")
        }
        
        return when {
            // The datetime key wins even when other keys sit beside it.
            jsonObject.has("datetime") -> {
                try {
                    val dateTimeObj = jsonObject.getAsJsonObject("datetime")
                    DateTimeFormatting(
                        format = dateTimeObj.get("format")?.asString,
                        timezone = dateTimeObj.get("timezone")?.asString,
                        value = dateTimeObj.get("value")?.asString
                    )
                } catch (e: JsonParseException) {
                    Logger2.d("Failed to parse datetime formatting: ${e.message}")
                    throw e
                } catch (e: Exception) {
                    Logger2.d("Unexpected error in datetime formatting")
                    throw JsonParseException("Failed to parse datetime: ${e.message}", e)
                }
            }
            else -> {
                // Only the first key names the type in the log, e.g. {"bold":{}} logs 'bold' and
                // {} logs 'unknown'.
                val unknownType = jsonObject.keySet().firstOrNull() ?: "unknown"
                Logger2.d("Unknown formatting type encountered: '$unknownType'. JSON: $json")
                UnknownFormatting
            }
        }
    }
}
