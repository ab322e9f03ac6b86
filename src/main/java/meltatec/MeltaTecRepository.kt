package meltatec

/** The phone-state permission check that the scam call settings read, under the name the presenters use: [app.meltatec.DeviceInfo]. */
typealias MeltaTecRepository = app.meltatec.DeviceInfo
