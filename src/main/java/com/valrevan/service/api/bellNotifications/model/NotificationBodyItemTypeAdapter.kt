/*
 * Chooses a NotificationBodyItem subtype from each body entry's "type" string. "text" builds a
 * TextNotification: it copies type and content and hands the formatting object to Gson as
 * Map<String, FormattingItem>, so each map value runs through FormattingItemTypeAdapter. Any other
 * type value yields UnknownNotification. A missing type fails the parse instead of falling back.
 */
package com.valrevan.service.api.bellNotifications.model

import logging.Logger2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Custom Gson adapter to handle polymorphic NotificationBodyItem deserialization
 * Uses the 'type' field to determine which implementation to deserialize
 */
class NotificationBodyItemTypeAdapter : JsonDeserializer<NotificationBodyItem> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NotificationBodyItem {

        // Non-object elements are not caught here, so Gson's IllegalStateException propagates
        // unchanged.
        val jsonObject = json.asJsonObject
        val type = jsonObject.get("type")?.asString
            ?: throw JsonParseException("Missing 'type' field in notification body item")

        return when (type) {
            "text" -> {
                try {
                    // Formatting stays null when the key is absent; a value like
                    // {"d1":{"datetime":{...}}} yields one DateTimeFormatting under "d1".
                    TextNotification(
                        type = jsonObject.get("type")?.asString,
                        content = jsonObject.get("content")?.asString,
                        formatting = jsonObject.get("formatting")?.let { formattingJson ->
                            context.deserialize<Map<String, FormattingItem>>(
                                formattingJson,
                                object : TypeToken<Map<String, FormattingItem>>() {}.type
                            )
                        }
                    )
                } catch (e: JsonParseException) {
                    Logger2.d("Failed to parse text notification formatting  ${e.message}")
                    throw e
                } catch (e: Exception) {
                    Logger2.d("Unexpected error parsing text notification: ${e.javaClass.simpleName}")
                    throw JsonParseException("Failed to parse text notification: ${e.message}", e)
                }
            }

            else -> UnknownNotification
        }
    }
}
