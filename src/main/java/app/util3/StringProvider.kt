package app.util3

/** The string source under the name these files use; it is [ResourceProvider]. */
typealias StringProvider = ResourceProvider
