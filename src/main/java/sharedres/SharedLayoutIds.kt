package sharedres

/** The shared layouts that these files name; each is the app's resource of the same name. */
object SharedLayoutIds {
    @JvmField val item_mfa_timeline: Int = au.com.valrevan.R.layout.item_mfa_timeline
}
