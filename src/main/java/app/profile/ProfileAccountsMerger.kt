/*
 * Provides the user profile and, when omni-channel is enabled, merges it with the account list and
 * MIMS contact details before emitting it. observeUserProfile zips three Singles and passes their
 * results to mergeProfile, which delegates to the withAccountDetails extension to filter and
 * rewrite the profile's account rows. A failed contact-details call is replaced by an empty list,
 * so the merge still runs, but a failed profile or account-list call fails the whole result.
 */
package app.profile

import Xx.a_2
import accounts2.AccountApi
import accounts2.AccountApi.SourceSystemId
import accounts2.findById
import app.auth.UserService2
import app.rx.justSingle as toSingle
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.user.model.AccountContactDetailsList
import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.Single

class ProfileAccountsMerger(
    private val userRepository: UserService2,
    private val accountsRepository: AccountApi,
    private val isOmniChannelEnabled: Boolean,
) : UserProfileProvider {

    override fun observeUserProfile(): Single<UserProfile> {
        return if (isOmniChannelEnabled) {
            val userProfileObservable = userRepository.getUserProfile()
            // firstOrError takes the first emitted list, or errors if the stream completes without
            // one, so it can join the zip as a Single.
            val accountListObservable = accountsRepository.listAccounts(false).firstOrError()

            val accountDetailsList = listOf(
                SourceSystemId.SOURCE_SYSTEM_ID_MIMS.id,
            )

            // Only MIMS-sourced contact details are requested. If the error path substitutes an
            // empty list, every CHI or CMH row whose account is found is dropped from the profile.
            val accountContactDetailsObservable = userRepository.getAccountContactDetails(accountDetailsList)
                .onErrorResumeNext { throwable -> handleError(throwable) }

            Single.zip(
                userProfileObservable,
                accountListObservable,
                accountContactDetailsObservable,
                ::mergeProfile,
            )
        } else {
            // Omni-channel disabled: return the user profile as it is.
            userRepository.getUserProfile()
        }
    }

    private fun handleError(throwable: Throwable): Single<AccountContactDetailsList> {
        a_2.e(throwable)
        return AccountContactDetailsList(contactDetailsList = listOf()).toSingle()
    }

    private fun mergeProfile(
        userProfile: UserProfile,
        accountList: AccountList,
        accountContactDetailsList: AccountContactDetailsList,
    ): UserProfile = userProfile.withAccountDetails(accountContactDetailsList, accountList)

    companion object {

        /**
         * Only CHI & CMH accounts are filtered; all other accounts are kept as they are.
         * A CHI or CMH account without contact details in the MIMS response is not displayed.
         * Where the email address is supported, only rows whose email is from the profile and
         * read only [true] are shown, and they take the profile email.
         */
        fun UserProfile.withAccountDetails(
            accountContactDetailsList: AccountContactDetailsList,
            accountList: AccountList,
        ): UserProfile {
            // Example: row A (CHI, email supported, both flags true), row B (CMH, no contact
            // details with its resourceId) and row C (another product) give A with the profile
            // email, B dropped and C unchanged. A row whose accountId is not in accountList is
            // also kept unchanged.
            val filteredAccountDetailsList = this.accountDetailsList.mapNotNull { accountDetails ->
                val account = accountList.findById(accountDetails.accountId)
                if (account != null && listOf("CMH", "CHI").contains(account.product.productKey)) {
                    accountContactDetailsList.contactDetailsList
                        .find { it.resourceId == account.resourceId }
                        ?.let { accountContactDetails ->
                            if (accountContactDetails.supported.emailAddress) {
                                val emailAddress = accountContactDetails.emailAddress
                                if (emailAddress != null &&
                                    emailAddress.flags.isFromProfile == true &&
                                    emailAddress.flags.isReadOnly == true
                                ) {
                                    // Both flags are known to be true here, so the copy sets them
                                    // true and marks the row as coming from omni-channel.
                                    accountDetails.copy(
                                        email = this.email,
                                        isEmailReadOnly = emailAddress.flags.isReadOnly,
                                        isProfileEmail = emailAddress.flags.isFromProfile,
                                        isContactDetailsFromOmniChannel = true,
                                    )
                                } else {
                                    null
                                }
                            } else {
                                accountDetails
                            }
                        }
                } else {
                    accountDetails
                }
            }.toList()

            // Replace the account details with the filtered list
            return this.copy(accountDetailsList = filteredAccountDetailsList)
        }
    }
}
