package com.valrevan.service.api.tpa.model

/**
 * DTO representing the **data** payload for a TPA platform consents response.
 *
 * Response example:
 * ```json
 * {
 *   "data": {
 *     "connectedPlatformDetails": { ... }
 *   }
 * }
 * ```
 *
 * @property connectedPlatformDetails Detailed consent information associated with the connected platform.
 */
data class TpaPlatformConsentDataDto(
    val connectedPlatformDetails: TpaDetailedPlatformConsentDto? = null
)
