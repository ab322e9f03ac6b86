package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * Both selection flags default to true. The four document fields have no default and must be
 * passed, even as null.
 */
data class NtbIdDocs(
    val isDriverLicenceSelected: Boolean  = true,
    val isPassportSelected: Boolean  = true,
    val driverLicenseNumber: String?,
    val driverLicenseCardNumber: String?,
    val driverLicenseState: String?,
    val passportNumber: String?,
    /** Whether a Medicare card is offered as identification; null when not asked. */
    val medicareCard: Boolean? = null,
    /** The Medicare card number, when one is given. */
    val medicareCardNumber: String? = null
) : Serializable
