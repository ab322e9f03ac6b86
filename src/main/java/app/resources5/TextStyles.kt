package app.resources5

/** The text appearances that the term deposit funding step sets; each is the app's style of the same name. */
object TextStyles {
    @JvmField val textStyle: Int = au.com.valrevan.R.style.tdLegalLinkText
}
