package Js

/** The drawables that these files name; each is the app's resource of the same name. */
object IconResources {
    @JvmField val default_link_icon: Int = au.com.valrevan.R.drawable.default_link_icon
    @JvmField val ic_no_profile_cog_dark: Int = au.com.valrevan.R.drawable.ic_no_profile_cog_dark
    @JvmField val ic_no_profile_person_deposit_dark: Int = au.com.valrevan.R.drawable.ic_no_profile_person_deposit_dark
    @JvmField val external_link_icon: Int = au.com.valrevan.R.drawable.external_link_icon
}
