/*
 * Checks the list extensions that pick and order people from a business search result against the
 * primary applicant: filterDirectors, filterShareholders and sortByRoles. Each test builds Person
 * values directly and compares the exact list returned, so the order of the result is part of
 * every expectation, not only its contents.
 */
package au.com.valrevan.repository.bos.model

import app.core.ApiException2
import org.junit.Assert.assertEquals
import org.junit.Test

class BosSKYCSearchResponseTest {

    /**
     * The first name is padded and lower-case and the last name upper-case, so matching against a
     * Person must trim and ignore case; the third argument is compared with Person.dob.
     */
    private val applicant = SKYCPrimaryApplicant(" jane ", "SMITH", "01/01/1980")

    @Test
    fun filterDirectors_putsPrimaryFirstThenDirectorsByName() {
        val zed = Person(firstName = "Zed", lastName = "Young", roles = listOf("Director"))
        val amy = Person(firstName = "Amy", lastName = "Brown", roles = listOf("director"))
        val secretary = Person(firstName = "Bob", lastName = "Cole", roles = listOf("Secretary"))
        // matched by trimmed, case-insensitive names and the same date of birth
        val primary = Person(firstName = "Jane", lastName = "Smith", dob = "01/01/1980", roles = listOf("Secretary"))

        // The input order is scrambled and includes a secretary. The expected result drops that
        // secretary and keeps the matched primary first, even though its only role is Secretary.
        // The directors follow sorted by name, Amy before Zed, whatever the case of their Director
        // role.
        val result = listOf(zed, secretary, primary, amy).filterDirectors(applicant)

        assertEquals(listOf(primary, amy, zed), result)
    }

    @Test(expected = ApiException2::class)
    fun filterDirectors_withoutPrimary_throws() {
        // The names match the applicant but the date of birth does not, so no primary is found and
        // ApiException2 is expected instead of a list without one.
        listOf(Person(firstName = "Jane", lastName = "Smith", dob = "02/02/1990", roles = listOf("Director")))
            .filterDirectors(applicant)
    }

    @Test
    fun filterShareholders_keepsOwnersAtThresholdBelowNonBeneficialLimit() {
        val primary = Person(firstName = "Pat", isPrimary = true, roles = listOf("Shareholder"), ownershipTotal = 50.0)
        val director = Person(firstName = "Dan", roles = listOf("Shareholder", "Director"), ownershipTotal = 25.0)
        val owner = Person(firstName = "Ann", roles = listOf("Shareholder"), ownershipTotal = 30.0)
        val small = Person(firstName = "Sam", roles = listOf("Shareholder"), ownershipTotal = 24.9)
        val nominee = Person(firstName = "Nia", roles = listOf("Shareholder"), ownershipTotal = 40.0, nonBeneficialOwnership = 25.0)

        // The expected result traces the thresholds. The primary comes first. The director at
        // exactly 25 and the owner at 30 are kept. The small holder at 24.9 is dropped. The
        // nominee is dropped despite a 40 total because of its 25 non-beneficial share.
        val result = listOf(owner, small, director, nominee, primary).filterShareholders()

        assertEquals(listOf(primary, director, owner), result)
    }

    @Test
    fun sortByRoles_ordersExtraPeopleByRoleFlag() {
        val primary = Person(firstName = "Jane", lastName = "Smith", isPrimary = true)
        val secretary = Person(firstName = "Al", roles = listOf("Secretary"))
        val shareholder = Person(firstName = "Bo", roles = listOf("Shareholder"))
        val director = Person(firstName = "Cy", roles = listOf("Director"))

        // The empty second argument leaves only the role flags to decide the order. The result is
        // the isPrimary person, then the director, the shareholder and the secretary.
        val result = listOf(secretary, shareholder, primary, director).sortByRoles(applicant, emptyList())

        assertEquals(listOf(primary, director, shareholder, secretary), result)
    }
}
