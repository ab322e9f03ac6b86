// Stands for com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request

/** The body that registers this device (POST iamessage/v1/device/registerDeviceCapabilities): its capabilities, or its push notification token. Its fields are written by the SDK's JSON adapters, which no project file names. */
sealed class RegisterDeviceRequest {
    /** Registers what this device can show. */
    class RegisterCapabilitiesRequest : RegisterDeviceRequest()

    /** Registers this device for push notifications. */
    class RegisterPushNotificationsRequest : RegisterDeviceRequest()
}
