/*
 * Holds the spacing scale as Float constructor parameters, each defaulting to v1.h_2.k of a step
 * and stored in a matching field, so a caller can override any step by name.
 */
package app.ui.theme

/**
 * Defaults start at 2 for 2xs, rise by 4 from xs to l (4, 8, 12, 16), then by 8 from xl 24 through
 * 2xl 32 up to 8xl 80.
 */
class SpaceTokens(
    mq_space_2xs: Float = v1.h_2.k(2f),
    mq_space_xs: Float = v1.h_2.k(4f),
    mq_space_s: Float = v1.h_2.k(8f),
    mq_space_m: Float = v1.h_2.k(12f),
    mq_space_l: Float = v1.h_2.k(16f),
    mq_space_xl: Float = v1.h_2.k(24f),
    mq_space_2xl: Float = v1.h_2.k(32f),
    mq_space_3xl: Float = v1.h_2.k(40f),
    mq_space_4xl: Float = v1.h_2.k(48f),
    mq_space_5xl: Float = v1.h_2.k(56f),
    mq_space_6xl: Float = v1.h_2.k(64f),
    mq_space_7xl: Float = v1.h_2.k(72f),
    mq_space_8xl: Float = v1.h_2.k(80f)
) {
    private val space2xs: Float = mq_space_2xs
    val spaceXs: Float = mq_space_xs
    val spaceS: Float = mq_space_s
    val spaceM: Float = mq_space_m
    val spaceL: Float = mq_space_l
    val spaceXl: Float = mq_space_xl
    val space2xl: Float = mq_space_2xl
    val space3xl: Float = mq_space_3xl
    val space4xl: Float = mq_space_4xl
    val space5xl: Float = mq_space_5xl
    val space6xl: Float = mq_space_6xl
    val space7xl: Float = mq_space_7xl
    val space8xl: Float = mq_space_8xl
}
