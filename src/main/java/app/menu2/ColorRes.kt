package app.menu2

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val BB_HEADER_BACKGROUND: Int = au.com.valrevan.R.drawable.avatar_business_profile
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val DEFAULT_HEADER_BACKGROUND: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    @JvmField val avatar_icon: Int = au.com.valrevan.R.color.avatar_icon
    @JvmField val bbChannelText: Int = au.com.valrevan.R.color.bbChannelText
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val bbProfileIcon: Int = au.com.valrevan.R.drawable.avatar_business_profile
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val bbProfileIconBackground: Int = au.com.valrevan.R.drawable.avatar_business_profile
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val businessHeaderBackground: Int = au.com.valrevan.R.drawable.avatar_business_profile
    /** An icon: the avatar drawn when the profile has no picture. */
    @JvmField val defaultAvatar: Int = au.com.valrevan.R.drawable.default_avatar
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val defaultHeaderBackground: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val defaultProfileIcon: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    /** An icon: the business avatar drawn when the profile has no picture. */
    @JvmField val mboAvatar: Int = au.com.valrevan.R.drawable.mbo_avatar
    @JvmField val otherChannelText: Int = au.com.valrevan.R.color.otherChannelText
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val pbProfileIconBackground: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    @JvmField val profileBackground: Int = au.com.valrevan.R.color.profileBackground
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val profileIcon: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val profilePlaceholder: Int = au.com.valrevan.R.drawable.ic_profile_placeholder
    @JvmField val profile_avatar: Int = au.com.valrevan.R.color.profile_avatar
    @JvmField val sampleProfileImage: Int = au.com.valrevan.R.color.sampleProfileImage
    /** An icon: the profile header's avatar when the profile has no picture. */
    @JvmField val userInitials: Int = au.com.valrevan.R.drawable.avatar_personal_profile
}
