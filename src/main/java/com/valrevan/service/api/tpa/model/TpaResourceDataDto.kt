package com.valrevan.service.api.tpa.model

/**
 * DTO representing the **data** payload for a TPA resources response.
 *
 * Contains the list of TPA resources.
 *
 * Response example:
 * ```json
 * {
 *   "data": {
 *     "tpaResources": [
 *       {
 *         "resourceId": "12345",
 *         "accountDetails": { }
 *       }
 *     ]
 *   }
 * }
 * ```
 *
 * @property tpaResources List of [TpaResourceDto] items. Nullable.
 */
data class TpaResourceDataDto(
    val tpaResources: List<TpaResourceDto>? = null
)
