package app.account

import analytics2.NoOpAnalytics
import app.clock.TimeProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetToken
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.support.model.UserBusinessChannel
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.threeten.bp.Instant
import serialization2.GsonSerializer
import java.util.Calendar

class MacUserAccountStoreTest {

    /** Keeps strings in a map; only the members EncryptedRepository uses do any work. */
    private class MapPreferences : TypedPreferences {
        /**
         * A linked map, so getKeysWithPrefix lists keys in the order they were first written.
         */
        val values = linkedMapOf<String, String>()
        override fun count() = values.size
        /**
         * The previous value from put is dropped, and the write always reports success.
         */
        override fun putString(key: String, `val`: String): Boolean = values.put(key, `val`).let { true }
        /**
         * Falls back to the given default when the key is absent.
         */
        override fun getString(key: String, _default: String) = values[key] ?: _default
        override fun getKeysWithPrefix(keyPrefix: String) = values.keys.filter { it.startsWith(keyPrefix) }
        override fun getStringOrNull(key: String) = values[key]
        override fun remove(key: String) { values.remove(key) }
        override fun reset() = values.clear()
        /**
         * Every member from here on throws, so a store path that reaches one fails the test.
         */
        override fun observeString(key: String): Observable<String> = throw UnsupportedOperationException()
        override fun observeStringOrDefault(key: String, default: String): Observable<String> =
            throw UnsupportedOperationException()
        override fun putBoolean(key: String, value: Boolean) = throw UnsupportedOperationException()
        override fun getBoolean(key: String, defaultValue: Boolean) = throw UnsupportedOperationException()
        override fun observeBoolean(key: String, defaultValue: Boolean): Observable<Boolean> = throw UnsupportedOperationException()
        override fun putInt(key: String, value: Int) = throw UnsupportedOperationException()
        override fun getInt(key: String, defaultValue: Int) = throw UnsupportedOperationException()
        override fun putLong(key: String, value: Long) = throw UnsupportedOperationException()
        override fun getLong(key: String, defaultValue: Long) = throw UnsupportedOperationException()
        override fun getStringSet2(key: String) = throw UnsupportedOperationException()
        override fun hasStringIn(key: String, options: Set<String>) = throw UnsupportedOperationException()
    }

    /**
     * Returns its input unchanged in both directions. It is used both by the repository and by the
     * store itself.
     */
    private class PlainEncryptor : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }

    /** A clock standing at [nowMillis]; only now() is read by the store. */
    private class FixedTime(var nowMillis: Long) : TimeProvider {
        override fun getCurrentFinancialYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun getCurrentCalendarYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun gePastYearToNow(calendar: Calendar) = throw UnsupportedOperationException()
        /**
         * Reads nowMillis on each call, so a test can move the clock after adding accounts.
         */
        override fun now() = nowMillis
        override fun getCalendarAt(timestamp: Long) = throw UnsupportedOperationException()
        override fun getNowFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun getDateFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun isTimeSynced() = true
    }

    /**
     * Starts at 1000 ms; only the token test moves it.
     */
    private val time = FixedTime(1_000L)
    private val store = MacUserAccountStore(
        EncryptedRepository(MapPreferences(), PlainEncryptor(), GsonSerializer()),
        PlainEncryptor(),
        "Mock",
        time,
        NoOpAnalytics()
    )

    /**
     * Both profiles carry the same full name and differ only in channel.
     */
    private val pb = ChannelProfile(UserBusinessChannel.PB, fullName = "Pat")
    private val bb = ChannelProfile(UserBusinessChannel.BB, fullName = "Pat")

    @Before
    fun setUp() = store.reset()

    // The store keeps its in-memory account and PIN in its companion, shared by every instance.
    @After
    fun tearDown() = store.reset()

    @Test
    fun filteringOnNickNamesKeepsOnlyAccountsWithANickNamedProfile() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb))
        store.addMacUserAccount("222", "second", false, UserBusinessChannel.BB, listOf(pb, bb.copy(nickName = "Shop")))

        // Without filtering, every added account comes back in the order added.
        assertEquals(listOf("111", "222"), store.getMacAccounts().map { it.mac })
        // Only "222" has a profile with a nickname ("Shop"), so "111" is dropped.
        assertEquals(listOf("222"), store.getMacAccounts(filterBasedOnNickName = true).map { it.mac })
    }

    @Test
    fun aNewDefaultAccountIsTheDefaultAndClearsTheOthersFlag() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb))
        // The second account also asks to be the default, and the assertions below show it takes
        // over.
        store.addMacUserAccount("222", "second", true, UserBusinessChannel.BB, listOf(pb, bb))

        val accounts = store.getAllMBankingMacUserAccounts()
        assertEquals(listOf("111", "222"), accounts.map { it.mac })
        // The earlier default loses both its default flag and its active channel.
        assertFalse(accounts.first { it.mac == "111" }.isDefaultAccount)
        assertNull(accounts.first { it.mac == "111" }.activeChannel)
        assertEquals("222", store.getDefaultMacUserAccount()?.mac)
        assertEquals(UserBusinessChannel.BB, store.getDefaultMacUserAccount()?.activeChannel)
    }

    @Test
    fun theActiveChannelIsKeptOnlyWhenTheAccountHasThatProfile() {
        // BB is requested as the active channel, but the only profile is PB, so none is kept.
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.BB, listOf(pb))

        assertNull(store.getMacUserAccount("111")?.activeChannel)
    }

    @Test
    fun switchingToAnAddedChannelMakesItTheActiveOne() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb))
        store.addMacUserAccount("222", "second", false, UserBusinessChannel.PB, listOf(pb, bb))

        // Besides returning true, this call makes "222" the default with BB active and clears the
        // default flag on "111", as the asserts below show.
        assertTrue(store.hasBusinessChannel("222", UserBusinessChannel.BB))

        val first = store.getMacUserAccount("111")!!
        val second = store.getMacUserAccount("222")!!
        assertFalse(first.isDefaultAccount)
        assertTrue(second.isDefaultAccount)
        assertEquals(UserBusinessChannel.BB, second.activeChannel)
    }

    @Test
    fun switchingToAChannelWithoutAProfileChangesNothing() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb))

        // False when the account has no profile for the channel, and its active channel stays PB.
        assertFalse(store.hasBusinessChannel("111", UserBusinessChannel.BB))
        assertEquals(UserBusinessChannel.PB, store.getMacUserAccount("111")?.activeChannel)
    }

    @Test
    fun removingOneOfTwoProfilesKeepsTheAccountButNoDefault() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb, bb))

        // Removes one of the two profiles; the other keeps the account alive.
        store.removeBusinessChannel("111", UserBusinessChannel.PB)

        val account = store.getMacUserAccount("111")!!
        assertFalse(account.isDefaultAccount)
        assertNull(account.activeChannel)
        // Both profiles are still listed, in the order added; PB now has isProfileAdded false and
        // BB keeps true.
        assertEquals(listOf(false, true), account.channelProfiles.map { it.isProfileAdded })
    }

    @Test
    fun removingTheLastProfileRemovesTheAccount() {
        store.addMacUserAccount("111", "first", true, UserBusinessChannel.PB, listOf(pb))

        // With no profile left, the whole account is deleted.
        store.removeBusinessChannel("111", UserBusinessChannel.PB)

        assertTrue(store.getAllMBankingMacUserAccounts().isEmpty())
    }

    @Test
    fun withNoStoredDefaultTheAccountWithAPersonalProfileIsPickedAndMadeDefault() {
        // Neither account is added as default, and neither has an active channel.
        store.addMacUserAccount("111", "business", false, null, listOf(bb))
        store.addMacUserAccount("222", "personal", false, null, listOf(pb))

        // Reading the default with none stored also writes: the account holding a PB profile
        // becomes the default with PB active.
        val chosen = store.getDefaultMacUserAccount()

        assertEquals("222", chosen?.mac)
        assertEquals(UserBusinessChannel.PB, store.getMacUserAccount("222")?.activeChannel)
    }

    @Test
    fun theQuickViewTokenLifetimeCountsDownFromItsCreation() {
        // Created at epoch second 100 with a lifetime of "3600" seconds, given as a string.
        val token = WidgetToken(WidgetType.QUICK_VIEW, "refresh", Instant.ofEpochSecond(100), "3600")
        store.addMacUserAccount(
            "111", "first", true, UserBusinessChannel.PB,
            listOf(pb.copy(widgetTokenList = listOf(token)))
        )
        // 700,000 ms is 700 s.
        time.nowMillis = 700_000L

        // The token expires at 100 + 3600 = 3700 s, so 3700 − 700 = 3000 s remain. The BB lookup
        // returns null because the account has no BB profile.
        assertEquals(3000L, store.getChannelProfileId("111", UserBusinessChannel.PB))
        assertNull(store.getChannelProfileId("111", UserBusinessChannel.BB))
    }

    @Test
    fun thePinIsKeptOnlyWhileTheQuickSwitchIsOn() {
        // After reset the in-memory override is on, so the PIN is kept and getActiveMac returns
        // it.
        store.unlockWithPin("1234")
        assertEquals("1234", store.getActiveMac())

        store.setInMemoryMacOverride(false)
        store.unlockWithPin("5678")

        // With the override off, neither the new PIN nor the earlier one is returned.
        assertNull(store.getActiveMac())
    }
}
