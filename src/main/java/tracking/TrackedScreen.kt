package tracking

/** The screens the behaviour tracker names, under the name these files import; it is [app.analytics5.Screen]. */
typealias TrackedScreen = app.analytics5.Screen
