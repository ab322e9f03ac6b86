package app.text

/**
 * Text pasted or typed into a BSB or account number field, with everything but its letters and
 * digits dropped ("062-000" gives "062000", " 1234 5678 " gives "12345678").
 */
fun String.sanitizeInput(): String = filter { it.isLetterOrDigit() }

/**
 * An account number in the form two numbers are compared in: its digits, without leading zeros,
 * so "00123456" and "123-456" both give "123456".
 */
fun String.normalizeNumber(): String = filter { it.isDigit() }.trimStart('0')
