/*
 * Component whose value is a string; DynamicData also uses it for each custom parameter entry.
 */
package com.valrevan.service.api.feedback.model

import com.google.gson.annotations.SerializedName

class TextComponent(id: String? = null, type: String, uniqueName: String, @SerializedName("value")
val value: String) : Component(id = id, type = type, uniqueName = uniqueName)
