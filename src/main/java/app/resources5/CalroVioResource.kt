package app.resources5

/** The TFN update's strings that these files name; each is the app's resource of the same name. */
object CalroVioResource {
    object string {
        @JvmField val tfn_done: Int = au.com.valrevan.R.string.tfn_done
        @JvmField val tfn_go_back: Int = au.com.valrevan.R.string.tfn_go_back
        @JvmField val tfn_account_status_title: Int = au.com.valrevan.R.string.tfn_account_status_title
        @JvmField val tfn_update_failed: Int = au.com.valrevan.R.string.tfn_update_failed
        @JvmField val tfn_update_successful: Int = au.com.valrevan.R.string.tfn_update_successful
    }
}
