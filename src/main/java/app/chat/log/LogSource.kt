package app.chat.log

/** The reason code a chat list scroll is logged under: one of the [LogCode] enums. */
typealias LogSource = LogCode
