/*
 * Checks how registered browsers are grouped by type. Known types keep their name, and everything
 * else, a missing type included, is reported as Other. getBrowsers then filters the list by that
 * friendly name.
 */
package au.com.valrevan.repository.securitysettings.model

import org.junit.Assert.assertEquals
import org.junit.Test

class RegisteredBrowserListTest {

    private fun browser(type: String?, fingerprint: String) =
        RegisteredBrowser(fingerprint = fingerprint, description = BrowserDescription(browserType = type))

    @Test
    fun knownTypesKeepTheirNameAndOthersBecomeOther() {
        assertEquals("Firefox", browser("Firefox", "a").getFriendlyBrowserType())
        assertEquals("Other", browser("Netscape", "b").getFriendlyBrowserType())
        assertEquals("Other", browser(null, "c").getFriendlyBrowserType())
    }

    @Test
    fun knownTypesMatchIgnoringCaseAndSurroundingSpace() {
        // The match ignores case and padding, yet the returned name is the original string,
        // padding included.
        assertEquals(" chrome ", browser(" chrome ", "a").getFriendlyBrowserType())
    }

    @Test
    fun otherSelectsTheUnknownAndMissingTypes() {
        val list = RegisteredBrowserList(
            listOf(browser("Safari", "a"), browser("Netscape", "b"), browser(null, "c"))
        )

        // Other collects both the unknown type and the null type. Sorting makes the check
        // independent of list order.
        assertEquals(listOf("b", "c"), list.getBrowsers("Other").mapNotNull { it.fingerprint }.sorted())
        assertEquals(listOf("a"), list.getBrowsers("Safari").map { it.fingerprint })
    }
}
