/*
 * Holds the SKYC search response envelope and orders the people in a SKYC result. Each ordering
 * function first finds the primary applicant and puts that person first. It uses the isPrimary
 * flag, or else a trimmed, case-insensitive name match plus an exact date of birth, and throws
 * ApiException if neither finds anyone. sortByRoles then adds the matched joint applicants and the
 * remaining people ranked by a role flag, and the two-argument filterDirectors keeps the Director
 * entries of that order.
 */
package au.com.valrevan.repository.bos.model

import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.sortByNameAndIdType
import app.core.ApiException2 as ApiException
import repository.equalsIgnoreCaseTrimmed
import java.util.Locale

/**
 * The answer to a SKYC search or create call: the envelope fields and, when present, the
 * application found.
 */
data class BosSKYCSearchResponse(
    val response: Boolean? = null,
    val message: String? = null,
    val responseCode: String? = null,
    val applicationId: String? = null,
    val data: BosKYCCreateAppResponse? = null
)

/**
 * Percentage cut-off: a shareholder qualifies with an ownershipTotal of at least 25 and a
 * nonBeneficialOwnership below 25, so 30/0 qualifies while 30/25 or 24/0 does not.
 */
const val SHAREHOLDER_CRITERIA = 25.0

fun NtbApplication.Applicant.toSKYCPrimaryApplicant(): SKYCPrimaryApplicant =
    SKYCPrimaryApplicant(firstName, lastName, dob)

fun List<Person>.filterDirectors(applicant: SKYCPrimaryApplicant): List<Person> {
    val primaryApplicant =
        find { it.isPrimary == true } ?: find { it.firstName.equalsIgnoreCaseTrimmed(applicant.firstName) && it.lastName.equalsIgnoreCaseTrimmed(applicant.lastName) && it.dob == applicant.dob }
        ?: throw ApiException("Cannot find primary applicant in skyc application")
    // Excludes the primary applicant before filtering so that person appears once, at the head,
    // even without a Director role; the other directors follow sorted by name.
    return this.filter { it != primaryApplicant && it.roles?.any { role -> role.equals("Director", true) } == true }.sortByName().let {
        val allPeople = mutableListOf<Person>()
        allPeople.add(primaryApplicant)
        allPeople.addAll(it)
        allPeople
    }
}

@Throws(ApiException::class)
fun List<Person>.filterDirectors(applicant: SKYCPrimaryApplicant, jointApplicants: List<NtbApplication.Applicant>): List<Person> {
    val sortedPeople = sortByRoles(applicant, jointApplicants)
    // Unlike the one-argument overload, the primary and joint applicants stay only if they hold a
    // Director role, and the sortByRoles order is kept.
    return sortedPeople.filter { it.roles?.any { role -> role.equals("director", true) } == true }
}

fun List<Person>.filterShareholders(): List<Person> {
    val shareholders = this.filter {
        // Missing percentages count as zero, so a person without an ownershipTotal never
        // qualifies.
        val ownershipTotal = it.ownershipTotal ?: 0.0
        val nonBeneficialOwnership = it.nonBeneficialOwnership ?: 0.0
        it.roles?.any { role -> role.equals("Shareholder", true) } == true
                && ownershipTotal >= SHAREHOLDER_CRITERIA && nonBeneficialOwnership < SHAREHOLDER_CRITERIA
    }.sortByName()

    val primaryApplicant = shareholders.find { it.isPrimary == true && it.roles?.any { role -> role.equals("Shareholder", true) } == true }
    // Holds the other qualifying shareholders who also have a Director role; they come right after
    // the primary and ahead of plain shareholders, each group name-sorted.
    val primaryApplicantIsDirector = shareholders.filterNot { it == primaryApplicant }.filter { it.roles?.any { role -> role.equals("Director", true) } == true }
    val shareholdersNotPrimaryNotDirector = shareholders.filterNot { it == primaryApplicant }.filterNot { primaryApplicantIsDirector.contains(it) }

    val allPeople = mutableListOf<Person>()
    primaryApplicant?.let { allPeople.add(it) }
    allPeople.addAll(primaryApplicantIsDirector)
    allPeople.addAll(shareholdersNotPrimaryNotDirector)

    return allPeople
}

fun List<Person>.sortByName(): List<Person> =
    sortedWith { o1, o2 ->
        val name1 = o1.fullName?.lowercase(Locale.ROOT)
        val name2 = o2.fullName?.lowercase(Locale.ROOT)
        compareValues(name1, name2)
    }

@Throws(ApiException::class)
fun List<Person>.sortByRoles(applicant: SKYCPrimaryApplicant, jointApplicants: List<NtbApplication.Applicant>): List<Person> {

    val allPeople = mutableListOf<Person>()

    /* get primary applicant */
    val primaryApplicant =
        find { it.isPrimary == true } ?: find { it.firstName.equalsIgnoreCaseTrimmed(applicant.firstName) && it.lastName.equalsIgnoreCaseTrimmed(applicant.lastName) && it.dob == applicant.dob }
        ?: throw ApiException("Cannot find primary applicant in skyc application")

    /* search for joint applicants */
    val jointApplicantsSorted = jointApplicants.sortByNameAndIdType()
    // A joint applicant with no matching person in the result is dropped.
    val jointApplicantsFound = jointApplicantsSorted.mapNotNull { ja ->
        find { ja.firstName.equalsIgnoreCaseTrimmed(it.firstName) && ja.lastName.equalsIgnoreCaseTrimmed(it.lastName) && ja.dob == it.dob }
    }

    /* search skyc result for extra person */
    val extraPeopleTemp =
        filter { it !in jointApplicantsFound && primaryApplicant != it }

    /* assign flags for all extraPeople */
    val extraPeopleFlagged = extraPeopleTemp.map { eP ->
        var role = 10
        // The flag starts at 10: Director subtracts 10, Shareholder adds 1 and Secretary adds 2,
        // so Director plus Shareholder gives 1, Shareholder alone 11, Secretary alone 12 and no
        // roles 10.
        eP.roles?.forEach {
            when {
                it.equals("Director", true) -> role -= 10
                it.equals("Shareholder", true) -> role++
                it.equals("Secretary", true) -> role += 2
            }
        }
        PersonAndFlag(eP, role)
    }

    /* sort according to flag */
    val extraPeopleSorted = extraPeopleFlagged.sortedWith(Comparator { o1, o2 ->
        compareValues(DirectorComparable(o1), DirectorComparable(o2))
    })

    val extraPeople = extraPeopleSorted.map { PersonAndFlag -> PersonAndFlag.person }

    /* build up new person list */
    allPeople.add(primaryApplicant)
    allPeople.addAll(jointApplicantsFound)
    allPeople.addAll(extraPeople)

    return allPeople
}
