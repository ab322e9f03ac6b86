package navigation

/** The connected device screen's navigator: the app's intent navigator under the name that screen gives it (its injector sets an IntentNavigator). */
typealias MbankingAppNavigator = app.intents2.IntentNavigator
