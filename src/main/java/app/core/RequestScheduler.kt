package app.core

/** The schedulers that requests run on, under the name the repositories use. */
typealias RequestScheduler = SchedulerProvider
