/*
 * Callback contract notified of push notification state, registration status, whether the profile
 * has a picture and a nickname, and loaded accounts.
 */
package app.auth

import au.com.valrevan.repository.accounts.model.AccountList

interface UserStateListener {
    fun onPushNotificationChanged(
        hasPushNotificationOn: Boolean
    )

    fun onRegistrationChecked(
        isUserRegistered: Boolean
    )

    fun onProfileStatus(
        hasProfilePicture: Boolean,
        hasNickname: Boolean
    )

    fun onAccountsLoaded(accounts: AccountList)
}
