/*
 * Defines shadow styles at six elevation levels, each with a plain and an Up variant. Every one is
 * a List<ShadowStyle> built by Ju.u_2.q from two layers. The defaults are constructor parameters,
 * so a caller can replace any level. The class stores each list in a field once at construction,
 * and the getters tile and medium return the level 1 and level 2 fields. Only shadowL1, shadowL2,
 * shadowL3, tile and medium are public.
 */
package app.ui.theme

import F0.q0_2
import mqui.util.ShadowStyle

/**
 * In every level the first layer has offsetX 0 and a blur twice its offsetY (level 3: offsetY 8,
 * blur 16). The second layer sits at offset 0 with a blur of 2 times the level number (level 3:
 * 6), and the unnamed fifth argument is v1.h_2.k(0f). Each Up variant matches its level except the
 * first layer's offsetY, which is the negated v1.h_2.k result passed through v1.h_2.k again. The
 * two layers keep the same two colour values at all levels.
 */
class ShadowTheme(
    MqShadowL1: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(2f), blurRadius = v1.h_2.k(4f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(2f), v1.h_2.k(0f))
    ),
    MqShadowL1Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(2f)), blurRadius = v1.h_2.k(4f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(2f), v1.h_2.k(0f))
    ),
    MqShadowL2: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(4f), blurRadius = v1.h_2.k(8f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(4f), v1.h_2.k(0f))
    ),
    MqShadowL2Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(4f)), blurRadius = v1.h_2.k(8f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(4f), v1.h_2.k(0f))
    ),
    MqShadowL3: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(8f), blurRadius = v1.h_2.k(16f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(6f), v1.h_2.k(0f))
    ),
    MqShadowL3Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(8f)), blurRadius = v1.h_2.k(16f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(6f), v1.h_2.k(0f))
    ),
    MqShadowL4: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(10f), blurRadius = v1.h_2.k(20f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(8f), v1.h_2.k(0f))
    ),
    MqShadowL4Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(10f)), blurRadius = v1.h_2.k(20f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(8f), v1.h_2.k(0f))
    ),
    MqShadowL5: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(12f), blurRadius = v1.h_2.k(24f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(10f), v1.h_2.k(0f))
    ),
    MqShadowL5Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(12f)), blurRadius = v1.h_2.k(24f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(10f), v1.h_2.k(0f))
    ),
    MqShadowL6: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(16f), blurRadius = v1.h_2.k(32f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(12f), v1.h_2.k(0f))
    ),
    MqShadowL6Up: List<ShadowStyle> = Ju.u_2.q(
        ShadowStyle(color = q0_2.b(0x1A000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(-v1.h_2.k(16f)), blurRadius = v1.h_2.k(32f), v1.h_2.k(0f)),
        ShadowStyle(color = q0_2.b(0x14000000), offsetX = v1.h_2.k(0f), offsetY = v1.h_2.k(0f), blurRadius = v1.h_2.k(12f), v1.h_2.k(0f))
    )
) {

    // tile returns this field, so passing a custom MqShadowL1 changes both shadowL1 and tile.
    val shadowL1: List<ShadowStyle> = MqShadowL1

    private val shadowL1Up: List<ShadowStyle> = MqShadowL1Up

    // medium reads this field, so overriding MqShadowL2 also changes medium.
    val shadowL2: List<ShadowStyle> = MqShadowL2

    private val shadowL2Up: List<ShadowStyle> = MqShadowL2Up

    val shadowL3: List<ShadowStyle> = MqShadowL3

    private val shadowL3Up: List<ShadowStyle> = MqShadowL3Up

    // Level 4 moves the first layer's offsetY from 8 to 10 rather than doubling it, so offsets run
    // 2, 4, 8, 10, 12, 16 across levels 1 to 6.
    private val shadowL4: List<ShadowStyle> = MqShadowL4

    private val shadowL4Up: List<ShadowStyle> = MqShadowL4Up

    private val shadowL5: List<ShadowStyle> = MqShadowL5

    private val shadowL5Up: List<ShadowStyle> = MqShadowL5Up

    // The deepest level: first layer offsetY 16 with blur 32, second layer blur 12.
    private val shadowL6: List<ShadowStyle> = MqShadowL6

    private val shadowL6Up: List<ShadowStyle> = MqShadowL6Up

    /** The shadow under a dashboard tile: the first level. */
    val tile: List<ShadowStyle> get() = shadowL1

    /** The shadow under a summary card: the second level. */
    val medium: List<ShadowStyle> get() = shadowL2
}
