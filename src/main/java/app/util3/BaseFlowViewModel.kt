package app.util3

/** The view model of an application flow that hands itself to its resource provider. */
abstract class BaseFlowViewModel : RxViewModel() {
    /** The id of the application the flow works on; null until one is known. */
    open val applicationId: String? get() = null
}
