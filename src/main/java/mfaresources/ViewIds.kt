package mfaresources

/** The view ids that these files name; each is the app's resource of the same name. */
object ViewIds {
    @JvmField val imageCard: Int = au.com.valrevan.R.id.imageCard
}
