package logging

/** The app's tagged logger under the name these files use: Logger("Tag"), Logger.e(...), Logger.tag("Tag"). */
typealias Logger = Logger2.TaggedLogger
