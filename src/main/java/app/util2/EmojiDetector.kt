/*
 * Reports whether a string contains at least one character from a fixed set of code point ranges.
 * It does this by searching the string with a regex made of one character class.
 */
package app.util2

import java.util.regex.Pattern

fun String.containsEmoji(): Boolean {
    // Characters above U+FFFF are written as surrogate pairs. Pattern reads each pair as one code
    // point, so those ranges match whole characters.
    val pattern = "[\u2600-\u27bf\u2b50-\u2b55" +
            "\ud83d\ude80-\ud83d\udeff" +
            "\ud83c\udf00-\ud83d\udfff" +
            "\ud83d\ude00-\ud83d\ude4f\ud83d\udc00-\ud83d\uddff\ud83e\udd00-\ud83e\udfff" +
            "\ud83c\udde6-\ud83c\uddff" +
            "\u231a\u231b" +
            "\u2328" +
            "\u23cf" +
            "\u23e9-\u23f3" +
            "\u23f8-\u23fa" +
            "\u25fb-\u25fe" +
            "\u2614\u2615\u2648-\u2653" +
            "\u267f" +
            "\u2693" +
            "\u26a1" +
            "\u26aa\u26ab" +
            "\u26bd\u26be" +
            "\u26c4\u26c5" +
            "\u26ce" +
            "\u26d4\u26ea" +
            "\u26f2\u26f3\u26f5" +
            "\u26fa" +
            "\u26fd" +
            "\u2705\u270a\u270b\u2728" +
            "\u274c\u274e" +
            "\u2753-\u2755" +
            "\u2757" +
            "\u2795-\u2797" +
            "\u27b0" +
            "\u27bf\u3030\u303d\u3297\u3299\ufe0f\u20e3\u200d]"
    // The pattern is compiled again on every call.
    val pattern2: Pattern = Pattern.compile(pattern)
    // find() succeeds on the first matching character anywhere, so an empty string returns false.
    return pattern2.matcher(this).find()
}
