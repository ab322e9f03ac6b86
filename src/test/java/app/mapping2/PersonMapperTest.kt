/*
 * Checks that PersonMapper.map capitalises the name on ID word by word, so MARY O'BRIEN becomes
 * Mary O'Brien. It copies the other names unchanged and rewrites 05-03-1990 as 1990-03-05, and
 * with an empty DTO all three stay null.
 */
package app.mapping2

import com.valrevan.service.api.bos.model.PersonsDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PersonMapperTest {

    @Test
    fun normalisesTheNameOnIdAndReformatsTheBirthDate() {
        val person = PersonMapper().map(
            PersonsDto(applicantNameOnID = "MARY O'BRIEN", firstName = "MARY", dob = "05-03-1990")
        )

        assertEquals("Mary O'Brien", person.applicantNameOnID)
        // Other names are copied as received.
        assertEquals("MARY", person.firstName)
        assertEquals("1990-03-05", person.dob)
    }

    @Test
    fun missingBirthDateAndAddressesStayNull() {
        val person = PersonMapper().map(PersonsDto())

        assertNull(person.dob)
        // Addresses stay null rather than becoming an empty list.
        assertNull(person.addresses)
        assertNull(person.applicantNameOnID)
    }
}
