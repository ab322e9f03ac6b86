package au.com.valrevan.databinding

/** The navigation drawer's binding: the scrollable list layout with its progress-steps header row. */
typealias FragmentNavigationDrawerBinding = app.ui.binding.ScrollableListBinding
