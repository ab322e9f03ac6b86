/*
 * Checks that SchedulerProviderImpl exposes the main scheduler it was given. Also checks that
 * getOrCreateScheduler hands back a cached scheduler per tag.
 */
package app.core

import Fu.a_2
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class SchedulerProviderImplTest {

    private val main = a_2.c()
    private val provider = SchedulerProviderImpl(main)

    @Test
    fun mainSchedulerIsTheOneGiven() {
        assertSame(main, provider.mainScheduler)
    }

    @Test
    fun sameTagGivesTheSameSchedulerWhileItIsHeld() {
        val first = provider.getOrCreateScheduler("payments", 2)

        // The second call asks for 5 instead of 2 and still gets the first instance, so the tag
        // alone picks the cached scheduler.
        assertSame(first, provider.getOrCreateScheduler("payments", 5))
    }

    @Test
    fun otherTagGivesAnotherScheduler() {
        val payments = provider.getOrCreateScheduler("payments")

        // A different tag never shares the cached instance.
        assertNotSame(payments, provider.getOrCreateScheduler("accounts"))
    }
}
