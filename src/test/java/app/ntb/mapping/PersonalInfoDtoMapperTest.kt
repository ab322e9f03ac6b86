/*
 * Checks that toPersonalInfoDto trims each text field and turns a whitespace-only middle name into
 * null. It also checks that otherName stays null and that a missing date of birth raises
 * MessageException.
 */
package app.ntb.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PersonalInfoDtoMapperTest {

    private val mapper = PersonalInfoDtoMapper()

    /**
     * Every value is padded, and the middle name is spaces only, to exercise trimming and the
     * blank-to-null rule.
     */
    private val info = NtbPersonalInfo(
        ntbName = NtbName(firstName = " Jane ", middleName = "  ", lastName = " Smith "),
        dateOfBirth = " 29/01/1981 ",
        emailAddress = " jane@example.com ",
        mobile = " 0400000000 "
    )

    @Test
    fun mapsAndTrimsTheApplicantsDetails() {
        val dto = mapper.toPersonalInfoDto(info)

        assertEquals("Jane", dto.name.firstName)
        assertEquals("Smith", dto.name.lastName)
        // A middle name that is empty after trimming becomes null rather than "".
        assertNull(dto.name.middleName)
        // No other name is given, and none is made up.
        assertNull(dto.otherName)
        assertEquals("29/01/1981", dto.dateOfBirth)
        assertEquals("jane@example.com", dto.emailAddress)
        assertEquals("0400000000", dto.mobile)
    }

    @Test(expected = MessageException::class)
    fun refusesAMissingDateOfBirth() {
        // The date of birth is required, so null throws.
        mapper.toPersonalInfoDto(info.copy(dateOfBirth = null))
    }
}
