package app.resources.ids3

/** The strings the trip confirmation list names; each is the app's resource it stands for. */
object StringIds {
    /** Title for one country, or two joined with " & ". */
    @JvmField val tripConfirmationTitle: Int = au.com.valrevan.R.string.trip_confirmation_title
    /** Title when zero or three or more countries are chosen. */
    @JvmField val tripConfirmationTitleMultipleCountries: Int = au.com.valrevan.R.string.trip_confirmation_title_multiple_countries
    @JvmField val tripConfirmationContactUs: Int = au.com.valrevan.R.string.trip_confirmation_contact_us
    @JvmField val getAuthenticatorTitle: Int = au.com.valrevan.R.string.trip_get_authenticator_title
    @JvmField val getAuthenticatorDetail: Int = au.com.valrevan.R.string.trip_get_authenticator_detail
    /** The part of [getAuthenticatorDetail] drawn highlighted. */
    @JvmField val getAuthenticatorDetailHighlight: Int = au.com.valrevan.R.string.trip_get_authenticator_detail_highlight
    @JvmField val activateAuthenticator: Int = au.com.valrevan.R.string.trip_activate_authenticator
    @JvmField val downloadAuthenticator: Int = au.com.valrevan.R.string.trip_download_authenticator
    /** The page the tell-me-more link opens. */
    @JvmField val tellMeMoreUrl: Int = au.com.valrevan.R.string.trip_authenticator_tell_me_more_url
}
