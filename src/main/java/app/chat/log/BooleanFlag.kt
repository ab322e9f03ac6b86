package app.chat.log

/** A flag as the chat's logs print it. */
fun Boolean.formatBooleanFlag(): String = if (this) "YES" else "no"
