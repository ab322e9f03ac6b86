package common

/** The array resources that these files name; each is the app's resource of the same name. */
object ArrayIds {
    @JvmField val selectionTitles: Int = au.com.valrevan.R.array.selectionTitles
    @JvmField val selectionValues: Int = au.com.valrevan.R.array.selectionValues
}
