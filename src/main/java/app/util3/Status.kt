package app.util3

/** The state of a Resource under the name some callers use; it is [Status2]. */
typealias Status = Status2
