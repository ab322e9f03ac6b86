/*
 * Adapts PhoneClickableSpan's click callback so that a tapped number goes straight to the
 * deactivation activity's dialPhone extension.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import intents.dialPhone
import app.spans.PhoneClickableSpan

internal class PhoneNumberClickListener(private val activity: TorriMexDeactivationActivity) :
    PhoneClickableSpan.OnPhoneClickListener {

    override fun onPhoneNumberClick(number: String) {
        activity.dialPhone(number)
    }
}
