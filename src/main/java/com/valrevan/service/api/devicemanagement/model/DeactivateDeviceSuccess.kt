/*
 * Per-device deactivation outcome; every field is nullable and defaults to null.
 */
package com.valrevan.service.api.devicemanagement.model

data class DeactivateDeviceSuccess(
    val installation_id: String? = null,
    val result: Boolean? = null,
    val mac : String?=null
)
