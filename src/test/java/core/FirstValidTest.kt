/*
 * firstValid over a Flowable of Option values skips None, and skips any Some whose list is older
 * than the given age in milliseconds. It is expected to return the first value that passes. In
 * this case the cached list was received 3,600,000 ms (one hour) ago, which exceeds the 600,000 ms
 * window, so it gives way to the newly built list.
 */
package core

import app.option.None
import app.option.Option
import app.option.Some
import au.com.valrevan.repository.payee.model.PayeeList
import io.reactivex.Flowable
import org.junit.Assert.assertSame
import org.junit.Test

class FirstValidTest {

    @Test
    fun anOutdatedCachedListGivesWayToTheFreshOne() {
        val outdated = PayeeList(timeReceived = System.currentTimeMillis() - 3_600_000L)
        val fresh = PayeeList()

        val answers: Flowable<Option<PayeeList>> = Flowable.just(None, Some(outdated), Some(fresh))

        // assertSame checks that the exact fresh object is returned, not just an equal one.
        assertSame(fresh, answers.firstValid(600_000L).blockingGet())
    }
}
