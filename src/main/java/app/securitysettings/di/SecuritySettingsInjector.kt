/*
 * Declares one inject overload for each of nine security-settings screens: eight activities and
 * one QR code dialog fragment. Every method has the same name, so the argument's static type
 * selects the overload. A value typed only as a shared supertype matches none of them and does not
 * compile.
 */
package app.securitysettings.di

import app.inject.forms.QrCodeDialogFragment
import au.com.valrevan.banking.securitysettings.view.activity.GenerateQrCodeActivity
import au.com.valrevan.banking.securitysettings.view.activity.LoginHistoryActivity
import au.com.valrevan.banking.securitysettings.view.activity.MultiFactorAuthenticationSecuritySettingsActivity
import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivity
import au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivityV2
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpActivity
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpInfoActivity
import au.com.valrevan.banking.securitysettings.view.activity.SecurityStepUpWithoutStandardLevelActivity

interface SecuritySettingsInjector {
    fun inject(securitySettingsListActivityV2: SecuritySettingsListActivityV2)
    fun inject(securityStepUpInfoActivity: SecurityStepUpInfoActivity)
    fun inject(loginHistoryActivity: LoginHistoryActivity)
    fun inject(qrCodeDialogFragment: QrCodeDialogFragment)
    fun inject(generateQrCodeActivity: GenerateQrCodeActivity)
    /**
     * The parameter name matches the overload at the end of the interface, but its type is
     * SecurityStepUpWithoutStandardLevelActivity. The type, not the name, chooses the overload.
     */
    fun inject(securityStepUpActivity: SecurityStepUpWithoutStandardLevelActivity)
    fun inject(multiFactorAuthenticationSecuritySettingsActivity: MultiFactorAuthenticationSecuritySettingsActivity)
    fun inject(securitySettingsListActivity: SecuritySettingsListActivity)
    fun inject(securityStepUpActivity: SecurityStepUpActivity)
}
