/*
 * Works out the email to show for one account from the current user profile. It emits an empty
 * Option when no account partially matches the id, when a read-only profile email is null, or when
 * the profile stream fails, after logging the error.
 */
package au.com.valrevan.account.model

import accounts2.isPartialMatch
import app.logging.Logger2
import app.option.Option
import app.option.toOption
import app.profile.UserProfileProvider
import app.rx.justSingle as toSingle
import io.reactivex.Single

class DisplayEmailModel(private val mProfileModel: UserProfileProvider) {
    companion object {
        const val EMAIL_NOT_PROVIDED = "Not provided"
    }

    fun getEmail(accountId: String): Single<Option<DisplayEmail>> {
        return mProfileModel.observeUserProfile()
            .map { userProfile ->
                val accountDetail =
                    userProfile.accountDetailsList.firstOrNull { singleAccount -> singleAccount.accountId.isPartialMatch(accountId) }
                        ?: return@map Option.of<DisplayEmail>(null)
                val isProfileEmail = accountDetail.isProfileEmail ?: false
                val isEmailReadOnly = accountDetail.isEmailReadOnly ?: false
                // Profile-flagged or omni-channel accounts take the profile-level email. Other
                // accounts take their own email, which may be null.
                val email = if (accountDetail.isProfileEmail == true || accountDetail.isContactDetailsFromOmniChannel) {
                    userProfile.email
                } else {
                    accountDetail.email
                }
                // Both flags must be true, and null flags already count as false. Every other
                // combination still yields a DisplayEmail, possibly with a null email.
                if (isProfileEmail && isEmailReadOnly && email == null) {
                    return@map Option.of<DisplayEmail>(null)
                }

                // The profile copy carries the chosen email, so its email matches the email field.
                val displayEmailModel = DisplayEmail(
                    isProfileEmail = isProfileEmail,
                    isEmailReadOnly = isEmailReadOnly,
                    userProfile = userProfile.copy(
                        email = email
                    ),
                    accountId = accountId,
                    email = email
                )
                displayEmailModel.toOption()
            }
            .onErrorResumeNext { error ->
                Logger2.e(error)
                Option.of<DisplayEmail>(null).toSingle()
            }
    }
}
