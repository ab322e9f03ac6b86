package app.inject.offers

/** The offers list's name for the activity that starts a flow: the app's FlowStarter. */
typealias OffersFlowHost = flowstart.FlowStarter
