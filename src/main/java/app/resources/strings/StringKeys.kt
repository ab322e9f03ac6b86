package app.resources.strings

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val abn_lookup_abn_number_hint: Int = au.com.valrevan.R.string.abn_lookup_abn_number_hint
}
