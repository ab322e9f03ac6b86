package design

/** The colours that these files name; each is the app's colour resource it stands for. */
object ColorIds {
    @JvmField val DEFAULT: Int = au.com.valrevan.R.color.backgroundDefault
    @JvmField val HIGHLIGHT: Int = au.com.valrevan.R.color.highlight
}
