package app.core

import android.text.InputFilter

/**
 * Each call builds a new array and new filter instances, so fields never share them. The character
 * filter runs before the length cap.
 */
object InputFilters {
    fun filtersUpTo2(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(2)
    )

    fun filtersUpTo2Alt(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(2)
    )

    fun filtersUpTo4(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(4)
    )

    fun filtersUpTo56(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(56)
    )

    fun filtersUpTo100(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(100)
    )

    fun filtersUpTo256(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter(),
        InputFilter.LengthFilter(256)
    )

    /**
     * Password fields take any length; only the character filter applies, so emoji and other
     * symbols can't be typed or pasted into them.
     */
    fun passwordFilters(): Array<InputFilter> = arrayOf(
        CharacterTypeInputFilter()
    )
}
