package colors

/** Colour lookups, under the name the transaction rows import them by. */
typealias ColorResolver = app.observers.ColorResolver
