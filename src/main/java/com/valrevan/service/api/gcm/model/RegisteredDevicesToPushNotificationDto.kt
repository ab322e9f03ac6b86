package com.valrevan.service.api.gcm.model

/**
 * The push registrations response: a JSON array of registrations.
 */
class RegisteredDevicesToPushNotificationDto : ArrayList<RegisteredDeviceDto>()
