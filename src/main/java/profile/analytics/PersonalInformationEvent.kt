package profile.analytics

import analytics2.AnalyticsScreenView

/**
 * A screen view that always carries "additional_information" set to "PB".
 */
class PersonalInformationEvent : AnalyticsScreenView(
    screenName = "Personal information",
    additionalParameters = mapOf("additional_information" to "PB")
)
