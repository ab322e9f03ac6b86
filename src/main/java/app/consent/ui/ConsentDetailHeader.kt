package app.consent.ui

/** The consent details header's content under the name the consent presenter builds it by. */
typealias ConsentDetailHeader = CdrConsentDetailHeaderV2
