package app.text

import kotlin.jvm.JvmInline

/**
 * Controls how text is truncated when it exceeds its available space.
 */
@JvmInline
value class EllipsizeMode private constructor(private val value: Int) {

    /**
     * Any value outside the five companion constants falls through to "Invalid". The private
     * constructor means only those five can be created here.
     */
    override fun toString(): String = when (value) {
        clip.value -> "Clip"
        ellipsis.value -> "Ellipsis"
        middleEllipsis.value -> "MiddleEllipsis"
        visible.value -> "Visible"
        startEllipsis.value -> "StartEllipsis"
        else -> "Invalid"
    }

    /**
     * Each constant needs a distinct value. If two shared one, toString would return the name of
     * whichever branch comes first.
     */
    companion object {
        /** The text will be clipped without further processing. */
        val clip: EllipsizeMode = EllipsizeMode(1)
        /** An ellipsis will be shown at the end of the text. */
        val ellipsis: EllipsizeMode = EllipsizeMode(2)
        /** The text extends outside the text container. */
        val visible: EllipsizeMode = EllipsizeMode(3)
        /** An ellipsis will be shown at the beginning of the text. */
        val startEllipsis: EllipsizeMode = EllipsizeMode(4)
        /** An ellipsis will be shown in the middle of the text. */
        val middleEllipsis: EllipsizeMode = EllipsizeMode(5)
    }
}
