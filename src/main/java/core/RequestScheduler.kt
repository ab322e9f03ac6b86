package core

/** The scheduler source that repositories and models are handed, under the name these files use. */
typealias RequestScheduler = app.core.SchedulerProvider
