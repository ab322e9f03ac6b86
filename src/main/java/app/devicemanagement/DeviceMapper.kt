/*
 * Maps a device DTO to the domain Device, mapping nested applications through a shared
 * ApplicationMapper. It also works out a display name. The first choice is the device name with
 * whitespace runs collapsed, then a friendly model name, then the fixed fallback text.
 */
package app.devicemanagement

import app.core.nullIfBlank
import app.core.orEmpty
import au.com.valrevan.device.management.repository.model.Device
import com.valrevan.service.api.devicemanagement.model.DeviceDto
import java.util.Locale

internal class DeviceMapper {
    private val applicationMapper = ApplicationMapper()

    fun toDevice(dto: DeviceDto): Device {
        // A missing applications list becomes an empty list, so Device never receives null there.
        val applications = dto.applications?.map(applicationMapper::toApplication) ?: emptyList()
        val deviceName = dto.deviceName.collapseSpaces()
        val modelNormalized = normalizeModelName(dto.model)
        // For example, a null device name with model "iPhone10,3" yields "iPhone X".
        val nickname = nullIfBlank(deviceName)
            ?: nullIfBlank(modelNormalized)
            ?: "Unknown device"
        // Model and device name are stored raw; only the display name uses the collapsed and
        // normalized forms.
        return Device(
            orEmpty(dto.model),
            orEmpty(dto.deviceName),
            deviceDisplayName = nickname,
            orEmpty(dto.deviceId),
            orEmpty(dto.lastAccessDate),
            dto.lastAccessLocation,
            applications
        )
    }

    // Replaces each run of whitespace with a single space
    private fun String?.collapseSpaces() = this?.replace(WHITESPACE_REGEX, " ")

    private fun normalizeModelName(model: String?): String? {
        if (model == null) return null
        return when {
            DeviceModelNames.containsKey(model) -> DeviceModelNames[model]
            // The exact table lookup is tried before the substring checks, so an unlisted
            // "iPhone12,1" still becomes "iPhone". Lowercasing with the English locale keeps the
            // match independent of the device's default locale.
            model.lowercase(Locale.ENGLISH).contains("iphone") -> IPHONE
            model.lowercase(Locale.ENGLISH).contains("ipad") -> IPAD
            else -> model
        }
    }

    companion object {
        private val WHITESPACE_REGEX = "\\s+".toRegex()
        private const val IPHONE = "iPhone"
        private const val IPAD = "iPad"
    }
}
