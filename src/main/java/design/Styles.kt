package design

/** The design system's colours that the payee list names; each is one of the app's resources. */
object Styles {
    /** A light row background. */
    @JvmField val light: Int = au.com.valrevan.R.color.payee_list_row_background

    /** The grey behind a payee's initials. */
    @JvmField val greySmallContent: Int = au.com.valrevan.R.color.payee_list_avatar_grey
}
