/*
 * Checks SerializingCache. It stores each value as a Gson JSON string and builds a new object from
 * that string on every get. keys matches a prefix regardless of case. observeOrDefault emits the
 * default and then each value put under its key, but emits nothing on remove.
 */
package app.cache2

import Gu.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import serialization2.GsonSerializer

class SerializingCacheTest {

    data class Note(val title: String, val count: Int)

    private val cache = SerializingCache(GsonSerializer(), a_2.create<String>())

    @Test
    fun getReturnsAFreshCopyOfWhatWasPut() {
        val note = Note("rent", 2)
        cache.put("NOTE", note)

        val first = cache.get(Note::class.java, "NOTE")
        val second = cache.get(Note::class.java, "NOTE")

        assertEquals(note, first)
        assertNotSame(first, second)
        /**
         * getRaw returns the stored JSON, with fields in declaration order.
         */
        assertEquals("{\"title\":\"rent\",\"count\":2}", cache.getRaw("NOTE"))
    }

    @Test
    fun getOfAMissingKeyIsNull() {
        assertNull(cache.get(Note::class.java, "NONE"))
    }

    @Test
    fun keysMatchThePrefixInAnyCase() {
        cache.put("ACCOUNTS_1", Note("a", 1))
        cache.put("account", Note("b", 2))
        cache.put("cards", Note("c", 3))

        // "acc" matches both ACCOUNTS_1 and account regardless of case, while "cards" does not
        // start with it.
        assertEquals(setOf("ACCOUNTS_1", "account"), cache.keys("acc"))
    }

    @Test
    fun observeOrDefaultGivesTheDefaultThenEachPutValue() {
        val seen = cache.observeOrDefault(Note::class.java, "NOTE", Note("none", 0)).test()

        cache.put("NOTE", Note("rent", 1))
        // A put under another key is not seen by this observer.
        cache.put("OTHER", Note("skip", 9))

        seen.assertValues(Note("none", 0), Note("rent", 1))
    }

    @Test
    fun removeLeavesObserversUntold() {
        val seen = cache.observeOrDefault(Note::class.java, "NOTE", Note("none", 0)).test()
        cache.put("NOTE", Note("rent", 1))

        cache.remove("NOTE")

        seen.assertValues(Note("none", 0), Note("rent", 1))
        assertNull(cache.get(Note::class.java, "NOTE"))
    }
}
