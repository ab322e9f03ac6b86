/*
 * Holds text-style constants in one object: four Compose FontWeight values, then Long font sizes,
 * line heights and spacings. Each comes from a v1.w_2 call that takes the number in its name, or 0
 * for spacingNone. fontSize24 and lineHeight24 come from the same call, v1.w_2.h(24).
 */
package app.ui.theme

import androidx.compose.ui.text.font.FontWeight

object FontTokens {
    /**
     * Compose's FontWeight accepts only 1 to 1000; 300, 400 and 500 equal its named Light, Normal
     * and Medium weights, while 350 has no named constant.
     */
    val weight300: FontWeight = FontWeight(300)
    private val weight350: FontWeight = FontWeight(350)
    val weight400: FontWeight = FontWeight(400)
    val weight500: FontWeight = FontWeight(500)

    val fontSize10: Long = v1.w_2.h(10)
    val fontSize12: Long = v1.w_2.h(12)
    val fontSize14: Long = v1.w_2.h(14)
    val fontSize16: Long = v1.w_2.h(16)
    val fontSize20: Long = v1.w_2.h(20)
    val fontSize24: Long = v1.w_2.h(24)
    val fontSize28: Long = v1.w_2.h(28)
    val fontSize32: Long = v1.w_2.h(32)
    val fontSize40: Long = v1.w_2.h(40)
    val fontSize48: Long = v1.w_2.h(48)
    val fontSize56: Long = v1.w_2.h(56)

    val lineHeight14: Long = v1.w_2.h(14)
    val lineHeight16: Long = v1.w_2.h(16)
    val lineHeight20: Long = v1.w_2.h(20)
    val lineHeight24: Long = v1.w_2.h(24)
    val lineHeight28: Long = v1.w_2.h(28)
    val lineHeight32: Long = v1.w_2.h(32)
    val lineHeight36: Long = v1.w_2.h(36)
    val lineHeight40: Long = v1.w_2.h(40)
    val lineHeight48: Long = v1.w_2.h(48)
    val lineHeight56: Long = v1.w_2.h(56)
    val lineHeight64: Long = v1.w_2.h(64)

    // Negated unit value: same unit type, sign of the value flipped
    private val letterSpacingTight: Long = v1.w_2.e(1).let {
        v1.w_2.b(it)
        v1.w_2.j(v1.v_2.f(it), -v1.v_2.h(it))
    }
    /**
     * Uses the same negation as letterSpacingTight, but starts from v1.w_2.d with the fraction 0.5
     * instead of v1.w_2.e with 1.
     */
    private val letterSpacingLoose: Long = v1.w_2.d(0.5).let {
        v1.w_2.b(it)
        v1.w_2.j(v1.v_2.f(it), -v1.v_2.h(it))
    }

    val spacingNone: Long = v1.w_2.e(0)
    private val spacing1: Long = v1.w_2.e(1)
    val spacing2: Long = v1.w_2.e(2)
}
