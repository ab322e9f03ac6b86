/*
 * Enumerates the trip set-up steps and maps each one to whether it needs input and to its title
 * and subtitle strings. Each mapping is an exhaustive when with no else branch, so adding a
 * constant fails to compile until all three methods handle it. Strings come from TripStrings
 * resource ids, resolved through the Resources the caller passes in, so results follow the
 * caller's locale and configuration.
 */
package app.trip

import android.content.res.Resources
import app.resources.TripStrings

enum class TripStep {
    LANDING,
    SELECT_COUNTRY,
    CALL_US,
    CANT_SET_UP,
    DATE_FROM,
    DATE_TO,
    SELECT_CARDS,
    SELECT_CONTACT_DETAILS,
    SUMMARY,
    FINISHED,
    ;

    /**
     * True for six steps, CANT_SET_UP among them; false for LANDING, CALL_US, SUMMARY and
     * FINISHED.
     */
    fun requiresInput(): Boolean {
        return when (this) {
            LANDING -> false
            SELECT_COUNTRY -> true
            CALL_US -> false
            CANT_SET_UP -> true
            DATE_FROM -> true
            DATE_TO -> true
            SELECT_CARDS -> true
            SELECT_CONTACT_DETAILS -> true
            SUMMARY -> false
            FINISHED -> false
        }
    }

    /**
     * Titles are shared: SELECT_COUNTRY, DATE_FROM, DATE_TO and SELECT_CARDS all resolve
     * tripDetailsTitle, and FINISHED reuses callUsTitle, so a title alone cannot identify the
     * step.
     */
    fun getTitle(resources: Resources): String {
        return when (this) {
            LANDING -> resources.getString(TripStrings.landingTitle)
            SELECT_COUNTRY -> resources.getString(TripStrings.tripDetailsTitle)
            CALL_US -> resources.getString(TripStrings.callUsTitle)
            CANT_SET_UP -> resources.getString(TripStrings.cantSetUpTitle)
            DATE_FROM -> resources.getString(TripStrings.tripDetailsTitle)
            DATE_TO -> resources.getString(TripStrings.tripDetailsTitle)
            SELECT_CARDS -> resources.getString(TripStrings.tripDetailsTitle)
            SELECT_CONTACT_DETAILS -> resources.getString(TripStrings.contactDetailsTitle)
            SUMMARY -> resources.getString(TripStrings.summaryTitle)
            FINISHED -> resources.getString(TripStrings.callUsTitle)
        }
    }

    /**
     * Every step has its own subtitle except FINISHED, which reuses summarySubtitle; for example
     * DATE_TO resolves dateToSubtitle through resources.getString.
     */
    fun getSubtitle(resources: Resources): String {
        return when (this) {
            LANDING -> resources.getString(TripStrings.landingSubtitle)
            SELECT_COUNTRY -> resources.getString(TripStrings.selectCountrySubtitle)
            CALL_US -> resources.getString(TripStrings.callUsSubtitle)
            CANT_SET_UP -> resources.getString(TripStrings.cantSetUpSubtitle)
            DATE_FROM -> resources.getString(TripStrings.dateFromSubtitle)
            DATE_TO -> resources.getString(TripStrings.dateToSubtitle)
            SELECT_CARDS -> resources.getString(TripStrings.selectCardsSubtitle)
            SELECT_CONTACT_DETAILS -> resources.getString(TripStrings.contactDetailsSubtitle)
            SUMMARY -> resources.getString(TripStrings.summarySubtitle)
            FINISHED -> resources.getString(TripStrings.summarySubtitle)
        }
    }
}
