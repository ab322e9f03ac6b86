package delegate

import app.ui.util.ViewUpdateDelegate

/**
 * The same view property delegate as [ViewUpdateDelegate]: it keeps a value and runs its update
 * when a different value is set.
 */
typealias ObservableDelegate<T> = ViewUpdateDelegate<T>
