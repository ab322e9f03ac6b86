package app.resources.color

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val feedback_background: Int = au.com.valrevan.R.color.feedback_background
    @JvmField val payeeAvatarBackground: Int = au.com.valrevan.R.color.payeeAvatarBackground
    @JvmField val payeeBackground: Int = au.com.valrevan.R.color.payeeBackground
}
