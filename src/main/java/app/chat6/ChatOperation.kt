package app.chat6

/** The chat's actions under the name the dev helper takes them by. */
typealias ChatOperation = ChatAction
