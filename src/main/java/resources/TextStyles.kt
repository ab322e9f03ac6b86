package resources

/** The text appearances that these files set; each is the app's style of the same name. */
object TextStyles {
    @JvmField val alertTitle: Int = au.com.valrevan.R.style.alertTitle
    @JvmField val alertTitleHighlighted: Int = au.com.valrevan.R.style.alertTitleHighlighted
}
