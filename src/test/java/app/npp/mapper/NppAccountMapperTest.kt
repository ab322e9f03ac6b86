/*
 * Checks that NppAccountMapper copies the resource id and the account name. A blank name passes
 * through unchanged, while a missing id or a missing name raises MessageException.
 */
package app.npp.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.NppAccount
import com.valrevan.service.api.npp.model.NppAccountDto
import org.junit.Assert.assertEquals
import org.junit.Test

class NppAccountMapperTest {

    @Test
    fun mapsIdAndName() {
        assertEquals(
            NppAccount("r1", "Everyday"),
            NppAccountMapper().toNppAccount(NppAccountDto("r1", "Everyday"))
        )
    }

    @Test
    fun blankNameIsAccepted() {
        // Whitespace is neither trimmed nor refused; only an absent value counts as missing.
        assertEquals(" ", NppAccountMapper().toNppAccount(NppAccountDto("r1", " ")).accountName)
    }

    @Test(expected = MessageException::class)
    fun missingResourceIdIsRefused() {
        // The named argument leaves resourceId at its default, and that default is treated as
        // missing.
        NppAccountMapper().toNppAccount(NppAccountDto(accountName = "Everyday"))
    }

    @Test(expected = MessageException::class)
    fun missingNameIsRefused() {
        NppAccountMapper().toNppAccount(NppAccountDto(resourceId = "r1"))
    }
}
