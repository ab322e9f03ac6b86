package extensions

/**
 * The address as a link can open it: one that already names its scheme (http:// or https://) is
 * kept, any other gets http:// in front ("www.example.com" -> "http://www.example.com").
 */
fun String.ensureHttp(): String =
    if (startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)) this else "http://$this"
