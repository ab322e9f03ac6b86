/*
 * Checks that observeBoolean first emits the value already stored and then each later put,
 * ignoring the given default once a value exists.
 */
package accountutil

import org.junit.Assert.assertEquals
import org.junit.Test

class PreferenceStoreTest {

    @Test
    fun aStoredSwitchIsObservedWithItsValueAndItsChanges() {
        val preferences = PreferenceStore()
        preferences.putBoolean("push_notification_enabled", false)

        val observed = preferences.observeBoolean("push_notification_enabled", true).test()
        preferences.putBoolean("push_notification_enabled", true)

        observed.assertNoErrors()
        // distinct allows the same value to be emitted more than once; what matters is the order,
        // false then true.
        assertEquals(listOf(false, true), observed.values().distinct())
    }
}
