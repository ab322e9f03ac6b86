/*
 * Checks the rules AddressSearchModule's constructor enforces. An "account" type needs an account
 * id, a "home" type must have none, and an unknown type such as "business" is refused with
 * IllegalArgumentException.
 */
package app.di10

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressSearchModuleTest {

    /**
     * Only the type and account id vary; the other three arguments stay fixed.
     */
    private fun module(type: String, accountId: String?) =
        AddressSearchModule(type, accountId, null, true, null)

    @Test
    fun acceptsOnlyMatchingTypeAndAccount() {
        // A mailing address belongs to an account; a home address to none.
        module("account", "acc-1")
        module("home", null)

        assertThrows(IllegalArgumentException::class.java) { module("account", null) }
        assertThrows(IllegalArgumentException::class.java) { module("home", "acc-1") }
        assertThrows(IllegalArgumentException::class.java) { module("business", null) }
    }
}
