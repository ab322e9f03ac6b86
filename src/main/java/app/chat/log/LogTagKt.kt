package app.chat.log

/** Formatted line: the enum constant's name followed by its description. */
fun LogCode.toLogString(): String = "${(this as Enum<*>).name} $description"
