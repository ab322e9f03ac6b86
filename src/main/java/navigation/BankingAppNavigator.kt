package navigation

/** The app's screen navigator under the name the PIN login screens use; it is [app.intents2.IntentNavigator]. */
typealias BankingAppNavigator = app.intents2.IntentNavigator
