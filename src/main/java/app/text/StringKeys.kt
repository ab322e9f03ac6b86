package app.text

/** The strings that the new-to-bank error screens name; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val genericErrorTitle: Int = au.com.valrevan.R.string.genericErrorTitle
    @JvmField val genericErrorMessage: Int = au.com.valrevan.R.string.genericErrorMessage
    @JvmField val genericErrorButton: Int = au.com.valrevan.R.string.genericErrorButton
}
