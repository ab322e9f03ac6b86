package com.valrevan.service.api.tpa.model

/**
 * DTO representing a single TPA resource.
 *
 * Example response:
 * {
 *   "resourceId": "12345",
 *   "accountDetails": { ... }
 * }
 *
 * @property resourceId Identifier of the resource.
 * @property accountDetails Account details for the resource, if present.
 */
data class TpaResourceDto(
    val resourceId: String? = null,
    val accountDetails: TpaAccountDetails? = null,
)
