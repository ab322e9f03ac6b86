/*
 * Marks notification body entries, which Gson builds through NotificationBodyItemTypeAdapter by
 * their type.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.JsonAdapter

import java.io.Serializable

@JsonAdapter(NotificationBodyItemTypeAdapter::class)
sealed interface NotificationBodyItem: Serializable
