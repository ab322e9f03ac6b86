/*
 * Describes what a what's-new screen shows in the foreground: either the shared generic layout,
 * given images or animations, or a layout chosen by the caller. Every variant is Serializable, so
 * instances can be serialized along with their resource ids.
 */
package au.com.valrevan.whatsnew.model

import resources.Layouts
import java.io.Serializable

sealed class WhatsNewForeground(open val foregroundLayout: Int): Serializable {
    /**
     * Each generic variant fixes foregroundLayout to Layouts.genericForeground. The subclasses
     * differ only in the resource ids they carry, plus the shared background-colour flag, which
     * defaults to false.
     */
    sealed class GenericForeground(
        open val useBgColourForNewTemplate: Boolean
    ) : WhatsNewForeground(Layouts.genericForeground) {
        data class LightDarkImage(
            override val useBgColourForNewTemplate: Boolean = false,
            val lightModeImage: Int,
            val darkModeImage: Int
        ) : GenericForeground(useBgColourForNewTemplate)
        data class SingleImage(
            override val useBgColourForNewTemplate: Boolean = false,
            val image: Int
        ) : GenericForeground(useBgColourForNewTemplate)

        data class AnimationWithColour(
            override val useBgColourForNewTemplate: Boolean = false,
            val animation: Int,
            val colour: Int
        ): GenericForeground(useBgColourForNewTemplate)

        data class SingleAnimation(
            override val useBgColourForNewTemplate: Boolean = false,
            val animation: Int
        ): GenericForeground(useBgColourForNewTemplate)

        /**
         * Here loop defaults to true; none of the other animation variants has a loop setting.
         */
        data class LightDarkAnimation(
            override val useBgColourForNewTemplate: Boolean = false,
            val lightModeAnim: Int,
            val darkModeAnim: Int,
            val loop: Boolean = true
        ): GenericForeground(useBgColourForNewTemplate)
    }

    /**
     * Overrides foregroundLayout, so the caller's own layout id replaces the generic one.
     */
    data class CustomForeground(override val foregroundLayout: Int) : WhatsNewForeground(foregroundLayout)
}
