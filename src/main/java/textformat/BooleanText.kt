package textformat

/** "true" or "false", the form the flow's text maps hold. */
fun booleanToString(value: Boolean): String = if (value) "true" else "false"
