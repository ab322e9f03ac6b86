/*
 * Holds string resource ids for the trip notification steps as static int fields. Landing, call
 * us, can't set up, contact details and summary each have a title and a subtitle. Trip details has
 * only a title, while select country, the two dates and select cards have only subtitles. The
 * Kotlin object app.resources.trip.TripStrings shares this simple name.
 */
package app.resources;

/**
 * String resources of the trip notification steps: the title and the subtitle that each step shows.
 */
public final class TripStrings {
    public static int landingTitle = R.string.trip_landing_title;
    public static int landingSubtitle = R.string.trip_landing_subtitle;
    public static int tripDetailsTitle = R.string.trip_details_title;
    public static int selectCountrySubtitle = R.string.trip_select_country_subtitle;
    public static int callUsTitle = R.string.trip_call_us_title;
    public static int callUsSubtitle = R.string.trip_call_us_subtitle;
    public static int cantSetUpTitle = R.string.trip_cant_set_up_title;
    public static int cantSetUpSubtitle = R.string.trip_cant_set_up_subtitle;
    public static int dateFromSubtitle = R.string.trip_date_from_subtitle;
    public static int dateToSubtitle = R.string.trip_date_to_subtitle;
    public static int selectCardsSubtitle = R.string.trip_select_cards_subtitle;
    public static int contactDetailsTitle = R.string.trip_contact_details_title;
    public static int contactDetailsSubtitle = R.string.trip_contact_details_subtitle;
    public static int summaryTitle = R.string.trip_summary_title;
    public static int summarySubtitle = R.string.trip_summary_subtitle;

    private TripStrings() {
    }
}
