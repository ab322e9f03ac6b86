package app.resources.trip

/** The view ids in the travel plan screens' layouts that these files look up. */
object TripIds {
    @JvmField val btnCall: Int = au.com.valrevan.R.id.btnCall
    @JvmField val recyclerView: Int = au.com.valrevan.R.id.recyclerView
    @JvmField val txtContent: Int = au.com.valrevan.R.id.txtContent
}
