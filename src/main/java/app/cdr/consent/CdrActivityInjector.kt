/*
 * Declares one injection method for each of seven CDR consent activity types, each taking the
 * activity instance that is to receive its dependencies. Distinct method names rather than
 * overloads let a caller choose the target by name. The interface holds no state and fixes no call
 * order.
 */
package app.cdr.consent

import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity.CdrDrariVoActivity
import au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.activity.CdrConsentInfoActivity
import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity
import au.com.valrevan.banking.securitysettings.cdr.error.view.ConsentErrorActivity
import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity
import au.com.valrevan.banking.securitysettings.cdr.secondary.view.CdrManageSecondarySharingActivity
import au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity.CdrSharingDisclosureUpdateActivity

/**
 * Injects dependencies into the CDR consent activities.
 */
interface CdrActivityInjector {
    /**
     * Adding another activity means adding a method here and in every implementation.
     */
    fun injectConsentInfo(activity: CdrConsentInfoActivity)

    fun injectConsentDetails(activity: CdrConsentDetailsActivity)

    fun injectLanding(activity: CdrLandingActivity)

    fun injectConsentError(activity: ConsentErrorActivity)

    fun injectSharingDisclosureUpdate(activity: CdrSharingDisclosureUpdateActivity)

    fun injectManageSecondarySharing(activity: CdrManageSecondarySharingActivity)

    fun injectDrariVo(activity: CdrDrariVoActivity)
}
