package app.util3

/**
 * An account number (digits only) without its leading zeros, so "00123456" and "123456" compare
 * equal; all zeros give "0".
 */
fun String.normalizeAccountNumber(): String = trimStart('0').ifEmpty { if (isEmpty()) "" else "0" }
