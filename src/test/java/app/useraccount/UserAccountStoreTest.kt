/*
 * Tests UserAccountStore against a real EncryptedRepository that uses a new PreferenceStore, a
 * pass-through encryptor and the Gson serializer, so saved accounts go through serialization
 * unchanged. setUp runs before each test and builds a new repository and store. Persistence is
 * checked by building a second store on the same repository and reading the list back. The tests
 * cover which account keeps the default flag after forced creation and after a user-info update,
 * how unknown ids are reported, lookup by mac, and the fallback to the default environment.
 */
package app.useraccount

import accountutil.PreferenceStore
import app.crypto.Encryptor
import app.data.EncryptedRepository
import au.com.valrevan.repository.user.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import serialization2.GsonSerializer

class UserAccountStoreTest {

    /**
     * Both directions return the input unchanged, so the repository's encrypt and decrypt steps do
     * nothing and the stored text is exactly what the serializer wrote.
     */
    private class PlainEncryptor : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }

    private lateinit var repository: EncryptedRepository
    private lateinit var store: UserAccountStore

    @Before
    fun setUp() {
        repository = EncryptedRepository(PreferenceStore(), PlainEncryptor(), GsonSerializer())
        store = UserAccountStore(repository)
    }

    @Test
    fun getDefaultAccount_withNoAccounts_createsAndStoresADefaultOne() {
        val account = store.getDefaultAccount("uat")

        assertTrue(account.isDefaultAccount)
        assertEquals("uat", account.environment)
        // A second store on the same repository reads the saved list back.
        assertEquals(listOf(account), UserAccountStore(repository).getAccounts().toList())
    }

    @Test
    fun createAccount_withForceDefault_leavesTheNewAccountTheOnlyDefault() {
        val first = store.createAccount("prod", true)
        // A null environment with forceDefault true: the test expects this account to take the
        // default flag and the first one to lose it.
        val second = store.createAccount(null, true)

        assertEquals(second, store.getDefaultAccount(null))
        assertFalse(store.getAccounts().first { it.id == first.id }.isDefaultAccount)
        // With no environment given, the stored default environment ("prod") is used.
        assertEquals("prod", second.environment)
    }

    @Test
    fun getDefaultAccount_whenAccountsExistButNoneIsDefault_createsANonDefaultAccount() {
        // An account already exists but is not default, so getDefaultAccount cannot return it; the
        // test expects a second, non-default account to be appended.
        store.createAccount("prod", false)

        val account = store.getDefaultAccount("prod")

        assertFalse(account.isDefaultAccount)
        assertEquals(2, store.getAccounts().size)
    }

    @Test
    fun updateUserInfo_keepsStoredValuesForNullFieldsAndStoresUsernameAsAlias() {
        val account = store.createAccount("prod", false)
        // This seeds the mac "123" and an alias. The User below sets only firstName and username,
        // so the mac must survive and the alias must be replaced by the username.
        store.updateAccountDetails(account.id, "123", "old alias", "PB")

        val found = store.updateUserInfo(account.id, User(firstName = "Ann", username = "ann01"))

        assertTrue(found)
        val updated = store.getAccounts().single()
        assertEquals("Ann", updated.firstName)
        assertEquals("ann01", updated.alias)
        assertEquals("123", updated.mac)
        // The account was created with isDefault false, yet updateUserInfo leaves it flagged as
        // default.
        assertTrue(updated.isDefaultAccount)
        assertEquals(updated, store.findAccountByMac("123"))
    }

    @Test
    fun updateUserInfo_leavesTheUpdatedAccountTheOnlyDefault() {
        store.createAccount("prod", true)
        val second = store.createAccount("prod", false)

        // The first account was forced default. After the second is updated, the filter must find
        // exactly one flagged id, the second's.
        store.updateUserInfo(second.id, User(firstName = "Ann"))

        assertEquals(listOf(second.id), store.getAccounts().filter { it.isDefaultAccount }.map { it.id })
    }

    @Test
    fun updateAndRemove_withAnUnknownId_reportNotFoundAndKeepTheList() {
        val account = store.createAccount("prod", true)

        // With an unknown id both calls return false and the list stays as it was; removing the
        // real id returns true and empties the list.
        assertFalse(store.updateBusinessChannel("missing", "BB"))
        assertFalse(store.removeAccount("missing"))
        assertEquals(listOf(account), store.getAccounts().toList())

        assertTrue(store.removeAccount(account.id))
        assertTrue(store.getAccounts().isEmpty())
    }

    @Test
    fun setDefaultAccount_withAnUnknownId_clearsEveryDefaultFlag() {
        store.createAccount("prod", true)

        // The id matches no account, yet the first account's flag is cleared too, so no default
        // remains.
        store.setDefaultAccount("missing")

        assertFalse(store.hasDefaultAccount())
    }

    @Test
    fun defaultEnvironment_isProdUntilSetThenReadsBack() {
        // Nothing has been set yet, so "prod" is the value returned.
        assertEquals("prod", store.getDefaultEnvironment())

        store.setDefaultEnvironment("sit")

        assertEquals("sit", store.getDefaultEnvironment())
        // No account carries this mac, so the lookup gives null.
        assertNull(store.findAccountByMac("nobody"))
    }
}
