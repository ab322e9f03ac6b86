/*
 * Account notification settings response, empty by default, stamped with its receipt time from
 * now() unless one is given.
 */
package au.com.valrevan.repository.notification.model

import app.core.TimedResponse

data class AccountNotificationSettingsList(
        val accountSettings: List<AccountSetting> = emptyList(),
        override var timeReceived: Long = now()
) : TimedResponse()
