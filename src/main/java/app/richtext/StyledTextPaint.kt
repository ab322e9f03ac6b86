/*
 * Extends TextPaint so a text style can be reapplied span after span while skipping work that
 * would change nothing. Each setter compares the incoming value with the one it last stored and
 * returns early on a match, and it ignores null inputs. A Compose Paint wrapper around this same
 * object is created lazily and reused for blend mode, shader and stroke settings. A brush ends up
 * either as one solid color or as a shader held in a state tied to a brush and size, and setting a
 * solid color clears any shader.
 */
package app.richtext

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.text.ColorAlpha
import app.text.lineThrough
import app.text.none
import app.text.underline
import drawing.DrawDefaults
import drawing.cap
import drawing.join
import drawing.miter
import drawing.pathEffect
import drawing.width
import effects.BlurRadius
import geometry.isSame
import geometry.of
import geometry.packed
import graphics.ColorKt
import graphics.ErrorContent
import graphics.PaintWrapper
import graphics.blurRadius
import graphics.color
import graphics.createShader
import graphics.isSame
import graphics.none
import graphics.of
import graphics.offset
import graphics.packed
import graphics.setBlendMode
import graphics.setPathEffect
import graphics.setShader
import graphics.setStrokeCap
import graphics.setStrokeJoin
import graphics.setStrokeMiterLimit
import graphics.setStrokeWidth
import graphics.setStyle
import graphics.value
import runtime.StateFactory
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextDecoration

/**
 * A [TextPaint] that keeps track of the brush, color, blend mode, draw style, shadow and
 * text decoration applied to it.
 */
internal class StyledTextPaint(
    flags: Int,
    density: Float,
) : TextPaint(flags) {

    init {
        this.density = density
    }

    private var composePaint: androidx.compose.ui.graphics.Paint? = null

    /**
     * Last solid color written; null forces the next setSolidColor call to write.
     */
    private var lastColorValue: Color? = null
    /**
     * The setter returns early when c_2.E matches the new and old values. Otherwise it writes the
     * value as the wrapped paint's blend mode, then stores it.
     */
    var paintColor: Int = DrawDefaults.defaultBlendMode()
        set(value) {
            field.let { oldColor ->
                if (androidx.compose.ui.graphics.c_2.E(value, oldColor)) {
                    return
                }
            }

            getNativePaint().setBlendMode(value)
            field = value
        }

    /**
     * brush and shaderSize record which inputs built shaderState, so applyBrush can reuse the
     * shader until either of them changes.
     */
    private var brush: Brush? = null
    private var shaderState: State<out Shader>? = null
    private var shaderSize: Size? = null

    private var drawStyle: DrawStyle? = null

    /**
     * These start at the none values, so applying none first changes nothing on the paint.
     */
    private var shadow: Shadow? = Shadow.none()
    private var textDecoration: TextDecoration? = TextDecoration.none()

    /**
     * Clears all three shader inputs together so a later ShaderBrush cannot match stale ones.
     */
    private fun resetShader() {
        shaderState = null
        brush = null
        shaderSize = null
        setShader(null)
    }

    private fun getNativePaint(): androidx.compose.ui.graphics.Paint =
        composePaint
            ?: PaintWrapper.wrap(this).also { composePaint = it }

    /**
     * A null brush clears the shader, and a SolidColor is folded with alpha into one color. For a
     * ShaderBrush with new inputs but an unspecified size, nothing is rebuilt, and the previous
     * shaderState, possibly null, is applied.
     */
    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        when (brush) {
            null -> resetShader()
            is SolidColor -> setSolidColor(ColorAlpha.modulate(brush.value(), alpha))
            is ShaderBrush -> {
                if (!(this.brush == brush && (shaderSize != null && Size.isSame(shaderSize!!.packed(), size)))) {
                    // 9205357640488583168L is the packed unspecified size
                    if (size != 9205357640488583168L) {
                        this.brush = brush
                        this.shaderSize = Size.of(size)
                        shaderState = StateFactory.derived { createShader(brush, size) }
                    }
                }

                val shader = shaderState
                getNativePaint().setShader(shader?.value)

                // Forget the solid color so that a later setSolidColor with the same value is not
                // skipped while this shader is set.
                lastColorValue = null
                FeatureFlagManager.applyAlpha(this, alpha)
            }
        }
    }

    private fun createShader(brush: ShaderBrush, size: Long): Shader =
        brush.createShader(size)

    fun setSolidColor(color: Long) {
        val lastColor = lastColorValue

        if (lastColor != null && Color.isSame(lastColor.packed(), color)) {
            return
        }

        // 16L is the unspecified color
        if (color != 16L) {
            lastColorValue = Color.of(color)
            setColor(ColorKt.toArgb(color))

            // A Paint shader overrides its color, so the shader is cleared for the solid color to
            // show.
            resetShader()
        }
    }

    /**
     * Fill sets only the FILL style, so stroke width, cap and the other stroke settings stay on
     * the paint from any earlier Stroke.
     */
    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle != null && this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            when (drawStyle) {
                is Fill -> {
                    setStyle(Paint.Style.FILL)
                }

                is Stroke -> {
                    getNativePaint().setStyle(ErrorContent.stroke())
                    getNativePaint().setStrokeWidth(drawStyle.width())
                    getNativePaint().setStrokeMiterLimit(drawStyle.miter())
                    getNativePaint().setStrokeCap(drawStyle.cap())
                    getNativePaint().setStrokeJoin(drawStyle.join())
                    getNativePaint().setPathEffect(drawStyle.pathEffect())
                }
            }
        }
    }

    /**
     * Shadow.none clears the shadow layer rather than setting one.
     */
    fun setShadow(shadow: Shadow?) {
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            if (this.shadow == Shadow.none()) {
                clearShadowLayer()
            } else {
                // the offset packs x in the high and y in the low 32 bits
                setShadowLayer(
                    BlurRadius.correct(this.shadow!!.blurRadius()),
                    Float.fromBits((this.shadow!!.offset() shr 32).toInt()),
                    Float.fromBits((this.shadow!!.offset() and 0xFFFFFFFF).toInt()),
                    ColorKt.toArgb(this.shadow!!.color()),
                )
            }
        }
    }

    /**
     * Each flag is set from the decoration, so a combined decoration turns both on and
     * TextDecoration.none turns both off.
     */
    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration != null && this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            val decorations = TextDecoration
            setUnderlineText(this.textDecoration!!.contains(decorations.underline()))
            setStrikeThruText(this.textDecoration!!.contains(decorations.lineThrough()))
        }
    }
}
