package app.di5

import au.com.valrevan.banking.login.view.activity.AddWhichMacToAuthenticatorActivity

interface AddWhichMacInjector {
    fun injectAddWhichMac(activity: AddWhichMacToAuthenticatorActivity)
}
