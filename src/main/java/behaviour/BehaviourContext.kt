package behaviour

/** The behaviour analytics screen contexts under the name the card activation screens use: [app.analytics5.Screen]. */
typealias BehaviourContext = app.analytics5.Screen
