package app.offset.navigation

/** The offset application's steps under the name its screens' view models import. */
typealias ApplicationStep = OffsetApplicationStep
