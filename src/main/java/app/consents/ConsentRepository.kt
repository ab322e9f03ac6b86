package app.consents

/**
 * The consents repository under the name the app component's consentRepository accessor uses.
 */
typealias ConsentRepository = ConsentRepository2
