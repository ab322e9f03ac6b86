package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * What the bank already holds for the applicant, so the application flow can skip the steps
 * that would ask for it again (AML check, tax details, occupation, overseas tax residency).
 */
data class NtbUserReadiness(
    val existingParty: Boolean,
    val amlFlag: Boolean,
    val tfnProvided: Boolean,
    val occupationProvided: Boolean,
    val validCrsStatus: Boolean,
) : Serializable
