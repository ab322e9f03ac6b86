package app.analytics3

import analytics2.AnalyticsEvent

/**
 * Event class for applicant events to refer to an applicant string parameter.
 * Use this class when the event needs a label to refer to which applicant
 * there is.
 */
class ApplicantEvent(startEvent: String, isPrimary: Boolean): AnalyticsEvent(startEvent) {
    init {
        // Every ApplicantEvent gets an "applicant" parameter: "primary" when isPrimary is true,
        // otherwise "secondary".
        addParameter("applicant", if(isPrimary) LABEL_APPLICANT_PRIMARY else LABEL_APPLICANT_SECONDARY)
    }
}

private const val LABEL_APPLICANT_PRIMARY = "primary"
private const val LABEL_APPLICANT_SECONDARY = "secondary"
