/*
 * A screen-view event for personal information, with one extra parameter.
 */
package profile.analytics

import analytics2.AnalyticsScreenView

class PersonalInformationEvent : AnalyticsScreenView(
    name = "Personal information",
    params = listOf("additional_information" to "PB")
)
