/*
 * Marks formatting entries, which Gson builds through FormattingItemTypeAdapter via the
 * annotation.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.JsonAdapter

import java.io.Serializable

@JsonAdapter(FormattingItemTypeAdapter::class)
sealed interface FormattingItem: Serializable
