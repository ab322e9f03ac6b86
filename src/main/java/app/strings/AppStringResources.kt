package app.strings

/** The app-wide strings these files name: the same holder as strings.AppStringResources. */
typealias AppStringResources = strings.AppStringResources
