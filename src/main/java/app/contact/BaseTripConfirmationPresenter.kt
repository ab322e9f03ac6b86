package app.contact

/** The trip confirmation screen's presenter contract, under the name its presenter extends. */
typealias BaseTripConfirmationPresenter = TripCardPresenter
