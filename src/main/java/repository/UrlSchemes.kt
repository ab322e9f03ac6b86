package repository

/**
 * The address with a leading "http://" (in any case) turned into "https://", so images load over
 * a secure connection; any other address is left as it is.
 */
fun String.httpToHttps(): String =
    if (startsWith("http://", ignoreCase = true)) "https://" + substring("http://".length) else this
