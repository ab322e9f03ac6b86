package app.util3

/**
 * Creates a view model around the SavedStateHandle that [SavedStateFactory] hands it, for view
 * models whose other dependencies are injected: the project's ViewModelInitializer, which the
 * generated view model providers implement.
 */
typealias AssistedViewModelFactory<VM> = ViewModelInitializer<VM>
