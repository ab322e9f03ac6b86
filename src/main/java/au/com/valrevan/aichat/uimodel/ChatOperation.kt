package au.com.valrevan.aichat.uimodel

/** The chat's actions under the name the ended-chat screen takes them by. */
typealias ChatOperation = app.chat6.ChatAction
