package search.filters.ui

/** The main filters screen's state under the name the screen takes it: [FiltersMainScreenState]. */
typealias FiltersMainState = FiltersMainScreenState
