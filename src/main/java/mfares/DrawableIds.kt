package mfares

/** The drawables that these files name; each is the app's resource of the same name. */
object DrawableIds {
    @JvmField val ic_supplier_placeholder: Int = au.com.valrevan.R.drawable.ic_supplier_placeholder
}
