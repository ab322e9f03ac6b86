package app.dashboard5

/** The balloon size, under the name the balloon view uses. */
typealias Size2 = Size
