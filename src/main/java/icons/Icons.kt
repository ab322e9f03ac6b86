package icons

import au.com.valrevan.R

/** The icons of the new-to-bank error dialogs; each is the app's drawable of the same name. */
object Icons {
    @JvmField val ic_info: Int = R.drawable.ic_info
    @JvmField val ic_verification_failed: Int = R.drawable.ic_verification_failed
    @JvmField val ic_existing_customer: Int = R.drawable.ic_existing_customer
    @JvmField val ic_joint_applicant_removed: Int = R.drawable.ic_joint_applicant_removed
    @JvmField val ic_existing_application: Int = R.drawable.ic_existing_application
    @JvmField val ic_existing_application_invite: Int = R.drawable.ic_existing_application_invite
}
