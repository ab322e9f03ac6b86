package au.com.valrevan.repository.offers.model

/** A step of the offer flows that its screen's next button is handed to: the app's NextClickListener. */
typealias OffersFlow = app.navigation4.NextClickListener
