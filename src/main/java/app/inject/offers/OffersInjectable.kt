package app.inject.offers

/**
 * Marks the offer screens' views (product offers, account selection) as ones that the offers
 * component injects. It names no members: the views are injected through the offers component's
 * injector (OffersActivityInjector), and callers only test and type against this marker.
 */
interface OffersInjectable
