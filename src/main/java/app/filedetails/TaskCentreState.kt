package app.filedetails

/** The Task Centre screen's state under the name its view model and screen wrapper use. */
typealias TaskCentreState = MboTaskCentreState
