package Is

/** The drawables and colours that these files name; each is the app's resource. */
object FeatureStringIds {
    @JvmField val info_icon: Int = au.com.valrevan.R.drawable.info_icon
    @JvmField val error_icon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val pending_message_icon: Int = au.com.valrevan.R.drawable.pending_message_icon
    /** The avatar icon of a business banking profile. */
    @JvmField val v: Int = au.com.valrevan.R.drawable.avatar_business_profile
    /** The avatar icon of any other profile. */
    @JvmField val D: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    @JvmField val individualColor: Int = au.com.valrevan.R.color.individual_color
    @JvmField val financialServiceProfessionalColor: Int = au.com.valrevan.R.color.financial_service_professional_color
    @JvmField val platformColor: Int = au.com.valrevan.R.color.platform_color
}
