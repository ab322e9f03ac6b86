package app.text

/** The string source under the name these files use; it is [app.util3.ResourceProvider]. */
typealias StringProvider = app.util3.ResourceProvider
