package meltatec

import app.analytics5.Screen

/** The screen contexts reported to MeltaTec, under the name the profile screens import them by. */
typealias MeltaTecContexts = Screen

/** The screen contexts reported to MeltaTec, under a second name. */
typealias MeltaTecContext = Screen
