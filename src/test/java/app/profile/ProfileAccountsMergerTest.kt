/*
 * Exercises the withAccountDetails extension on UserProfile. It combines the profile's account
 * details with the account list, which gives each account its product key, and with contact
 * details keyed by the account's resource id. In this case a SAV account passes through with its
 * own email. CHI and CMH accounts are kept only when their contact details mark the email as
 * supported, read-only and from the profile. A kept account of this kind takes the profile-level
 * email and sets the three flags.
 */
package app.profile

import app.profile.ProfileAccountsMerger.Companion.withAccountDetails
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.user.model.AccountContactDetails
import au.com.valrevan.repository.user.model.AccountContactDetailsList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.EmailAddressDetails
import au.com.valrevan.repository.user.model.Flags
import au.com.valrevan.repository.user.model.Supported
import au.com.valrevan.repository.user.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfileAccountsMergerTest {
    /**
     * The resource id is the id with a res- prefix, so contact details for account 333 must be
     * keyed res-333.
     */
    private fun account(id: String, productKey: String) =
        Account(id = id, resourceId = "res-$id", product = Product(productKey = productKey))

    @Test
    fun chiAndCmhAccountsKeepOnlyProfileReadOnlyEmailsAndTakeTheProfileEmail() {
        val profile = UserProfile(
            accountDetailsList = listOf(
                AccountDetails("111", "c1", email = "own@bank.example"),
                AccountDetails("222", "c2"),
                AccountDetails("333", "c3", email = "other@bank.example"),
            ),
            email = "me@bank.example",
        )
        val accounts = AccountList(arrayListOf(account("111", "SAV"), account("222", "CHI"), account("333", "CMH")))
        // Only account 333 has contact details, so the CHI account 222 has none and is left out of
        // the merged list.
        val contactDetails = AccountContactDetailsList(
            listOf(
                AccountContactDetails(
                    "res-333",
                    Supported(emailAddress = true),
                    EmailAddressDetails(Flags(isReadOnly = true, isFromProfile = true)),
                ),
            )
        )

        val merged = profile.withAccountDetails(contactDetails, accounts).accountDetailsList

        assertEquals(listOf("111", "333"), merged.map { it.accountId })
        assertEquals("own@bank.example", merged[0].email)
        // Account 333 had its own address in the profile, but its read-only profile flags make it
        // show the profile-level email instead.
        assertEquals("me@bank.example", merged[1].email)
        assertEquals(true, merged[1].isEmailReadOnly)
        assertEquals(true, merged[1].isProfileEmail)
        assertEquals(true, merged[1].isContactDetailsFromOmniChannel)
    }
}
