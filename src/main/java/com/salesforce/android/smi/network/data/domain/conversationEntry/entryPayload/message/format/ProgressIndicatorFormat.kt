package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonClass

/**
 * The base type for progress indicator formats.
 */
sealed interface ProgressIndicatorFormat {
    /**
     * The [ProgressIndicatorFormatType] of this [ProgressIndicatorFormat].
     *
     * Pattern matching based on the [formatType] is recommended over cascading `is` checks.
     */
    val formatType: ProgressIndicatorFormatType

    /**
     * The [ProgressIndicatorFormat] type.
     *
     * These represent the supported [ProgressIndicatorFormat] subtypes.
     */
    enum class ProgressIndicatorFormatType {
        /**
         * Text is the only constant. Its name is the exact string that enumValueOfOrNull matches.
         */
        Text, ;

        internal companion object : MessageFormat.FormatType.EnumValueTypeHelper<ProgressIndicatorFormatType> {
            /**
             * The match is exact and case-sensitive. An unknown name returns null instead of
             * throwing as valueOf would.
             */
            override fun enumValueOfOrNull(name: String): ProgressIndicatorFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /**
     * A [ProgressIndicatorFormat] implementation for text.
     *
     * For example:
     * ```json
     * {
     *   "text": "Progress indicator"
     * }
     * ```
     */
    @JsonClass(generateAdapter = true)
    class Text(val text: String) : ProgressIndicatorFormat {
        /**
         * This is fixed per subtype and not read from JSON. The Text adapter neither reads nor
         * writes it.
         */
        override val formatType: ProgressIndicatorFormatType = ProgressIndicatorFormatType.Text
    }
}
