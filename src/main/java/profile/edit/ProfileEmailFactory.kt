/*
 * Works out once, at construction, which email is being edited and which other accounts carry that
 * same email. It builds an email update presenter seeded with that list. createPresenter wraps the
 * precomputed state in a new BehaviorSubject on each call, so every presenter starts from the same
 * data but none shares a subject.
 */
package profile.edit

import accounts2.AccountApi
import accounts2.isPartialMatch
import analytics2.Analytics
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.profile.UserProfileProvider
import app.profile.presenter.EditModePresenter
import app.profile.presenter.UpdateEmailPresenter
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

class ProfileEmailFactory(private val userProfile: UserProfile,
                          private val accountId: String?,
                          private val hasEditableAccounts: Boolean,
                          private val menuV2Enabled: Boolean) {

    private val initialState: UpdateEmailPresenter.UpdateEmailData

    init {
        // With an accountId, the email comes from the first account whose id partially matches it,
        // or is null if none matches. Without an accountId, the profile email is used.
        val email = if (accountId != null) {
            userProfile.accountDetailsList.firstOrNull { a -> a.accountId.isPartialMatch(accountId) }?.email
        } else {
            userProfile.email
        }

        // Editable, non-profile accounts that share the current email
        val accountIds = arrayListOf<String>()
        // A null email leaves the list empty. Example: account A (editable, not profile, same
        // email), B (read-only) and C (profile email) give [A]. A null flag also excludes an
        // account, since only false passes.
        email?.let {
            accountIds += userProfile.accountDetailsList.asSequence().filter { a ->
                a.isEmailReadOnly == false
            }.filter { a ->
                a.isProfileEmail == false
            }.filter { a ->
                a.email == email
            }.map(AccountDetails::accountId).toList()
        }

        initialState = UpdateEmailPresenter.UpdateEmailData("", accountIds)
    }

    fun createPresenter(userModel: UserService2,
                        profileModel: UserProfileProvider,
                        accountsRepository: AccountApi,
                        uiScheduler: Scheduler,
                        errorHandler: DefaultErrorHandler,
                        analytics: Analytics,
                        rsaRepository: TokenProvider,
                        stringProvider: ResourceProvider,
                        liveChatEligibilityHelper: DorveNoHelpChecker) : EditModePresenter {

        val subject = BehaviorSubject.createDefault(initialState)
        return UpdateEmailPresenter(analytics, userModel, profileModel, accountsRepository, uiScheduler,
            errorHandler, userProfile, accountId, subject, rsaRepository, stringProvider,
            liveChatEligibilityHelper, hasEditableAccounts, menuV2Enabled)
    }
}
