package au.com.valrevan.repository.bos.model

import java.io.Serializable

/**
 * A person found by the business (SKYC) search: a director, shareholder or secretary of the
 * business, built by PersonMapper from the search response.
 */
data class Person(
    val skycId: String? = null,
    val isPrimary: Boolean? = null,
    val requiresNameMatchConfirmation: Boolean? = null,
    val applicantNameOnID: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val addresses: ArrayList<AddressDetail>? = null,
    val ownershipTotal: Double? = null,
    val beneficialOwnership: Double? = null,
    val nonBeneficialOwnership: Double? = null,
    val roles: List<String>? = null,
    val dob: String? = null,
    val signatory: Boolean? = null,
    /** Whether this person already banks with us; null when not known (the search does not say). */
    val isExistingCustomer: Boolean? = null
) : Serializable {

    /** The name parts that are present, joined by single spaces; null when there are none. */
    val fullName: String?
        get() = listOfNotNull(firstName, middleName, lastName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .takeIf { it.isNotEmpty() }
}

/** The first and last names that are present, joined by a space; null when neither is. */
val Person.firstNameAndLastName: String?
    get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotEmpty() }
