package analytics

/** The app's analytics2 [analytics2.Analytics], under the name these files import. */
typealias Analytics = analytics2.Analytics
