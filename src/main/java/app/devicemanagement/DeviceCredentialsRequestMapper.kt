/*
 * Builds the device-credentials registration request from the domain key registrations. Each
 * registration becomes one key entry holding its mapped key name, a PEM public key labelled ECDSA,
 * its signature and its signature payload. The entries are then nested inside a data DTO, which
 * sits inside the request wrapper.
 */
package app.devicemanagement

import app.auth.toKeyName
import au.com.valrevan.device.management.repository.model.DeviceKeyRegistration
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsDataDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsKeyDataDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsKeyDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto

/**
 * Class to map [DeviceKeyRegistration] objects into [RegisterDeviceCredentialsRequestWrapperDto].
 *
 */
internal class DeviceCredentialsRequestMapper {

    /**
     * Converts a List of [DeviceKeyRegistration] to a [RegisterDeviceCredentialsRequestWrapperDto]
     *
     * @param model - registration objects
     * @return [RegisterDeviceCredentialsRequestWrapperDto]
     */
    fun toRequestWrapper(model: List<DeviceKeyRegistration>): RegisterDeviceCredentialsRequestWrapperDto {
        // Produces one entry per registration, in the same order. An empty list still yields a
        // wrapper, with no keys in it. keyType is always "ECDSA" whatever key.type is; key.type
        // only decides the key name, through toKeyName.
        val keys = model.map { key ->
            RegisterDeviceCredentialsKeyDto(
                key.type.toKeyName(),
                RegisterDeviceCredentialsKeyDataDto(
                    keyType = "ECDSA",
                    pem = key.publicKey
                ),
                signature = key.signature,
                signaturePayload = key.signaturePayload,
            )
        }
        // Nesting order is keys inside data inside wrapper, matching the request body's structure.
        val dto = RegisterDeviceCredentialsDataDto(keys)
        return RegisterDeviceCredentialsRequestWrapperDto(dto)
    }
}
