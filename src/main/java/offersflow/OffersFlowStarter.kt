package offersflow

/** The offers fragment's name for the activity that starts a flow: the app's FlowStarter. */
typealias OffersFlowStarter = flowstart.FlowStarter
