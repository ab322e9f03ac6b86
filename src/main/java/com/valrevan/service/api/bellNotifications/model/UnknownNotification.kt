package com.valrevan.service.api.bellNotifications.model

// Fallback for unknown types
data object UnknownNotification : NotificationBodyItem
