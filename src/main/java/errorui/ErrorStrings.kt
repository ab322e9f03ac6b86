package errorui

import au.com.valrevan.R

/** The error states' strings; each is the app's string resource of that name. */
object ErrorStrings {
    @JvmField val errorTitle: Int = R.string.mbo_search_error_title
    @JvmField val loadingErrorMessage: Int = R.string.mbo_search_loading_error_message
}
