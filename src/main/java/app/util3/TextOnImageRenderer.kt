/*
 * Renders two-column key/value rows onto a bitmap, using either a decoded background resource or a
 * blank white canvas, then crops the result below the last row. configure() creates both paints
 * and converts integer settings from density-independent units to pixels. It must run before the
 * text-size setters, or before render() with texts, since both paints are late-initialised. The
 * fluent setters can then override single values, and setTexts supplies the rows. render() wraps
 * each row and moves a shared vertical offset down past its taller column.
 */
package app.util3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import au.com.valrevan.utils.file.model.TextDetail
import au.com.valrevan.utils.file.model.TextOnImageConfiguration
import java.security.InvalidParameterException
import kotlin.math.max

class TextOnImageRenderer(
    private val context: Context
) {
    /**
     * Null until setBackgroundResource is called; render() then falls back to a white canvas of
     * the default size.
     */
    private var backgroundBitmap: Bitmap? = null
    private var texts: List<TextDetail> = emptyList()
    private var keyX = 0f
    private var valueX = 0f
    private var startY = 0f
    private var bottomSpacing = 0f
    private var interItemSpacing = 0f
    private var lineSpacing = 0f
    private var keyMaxWidth = 0f
    private var valueMaxWidth = 0f
    private lateinit var keyPaint: Paint
    private lateinit var valuePaint: Paint

    /**
     * Density converts every integer setting to pixels; at density 2, a key x of 40 becomes 80 px.
     */
    private var density = context.resources.displayMetrics.density
    private val defaultWidth = 600 * density
    private val defaultHeight = 500 * density

    fun configure(configuration: TextOnImageConfiguration): TextOnImageRenderer {
        keyPaint = Paint()
        valuePaint = Paint()

        val bodyConfig = configuration.body

        // Each missing part of the body configuration falls back to a default, in
        // density-independent units.
        val startY = bodyConfig?.startYPosition ?: 225
        val keyX = bodyConfig?.key?.xPosition ?: 40
        val valueX = bodyConfig?.value?.xPosition ?: 220

        val keyTextSize = bodyConfig?.key?.fontSize ?: 16
        val valueTextSize = bodyConfig?.value?.fontSize ?: 16
        val interItemSpacing = bodyConfig?.interItemSpacing ?: 8
        val bottomSpacing = bodyConfig?.bottomSpacing ?: 40
        val keyMaxWidth = bodyConfig?.key?.maxWidth ?: 160
        val valueMaxWidth = bodyConfig?.value?.maxWidth ?: 330
        val lineSpacing = bodyConfig?.lineSpacing ?: 4

        setStartY(startY)
        setKeyX(keyX)
        setValueX(valueX)
        setKeyTextSize(keyTextSize)
        setValueTextSize(valueTextSize)
        setInterItemSpacing(interItemSpacing)
        // Must follow setInterItemSpacing, because the bottom spacing subtracts the pixel value
        // set there.
        setBottomSpacing(bottomSpacing)
        setKeyMaxWidth(keyMaxWidth)
        setValueMaxWidth(valueMaxWidth)
        setLineSpacing(lineSpacing)

        // A null or unparsable colour string yields black.
        keyPaint.color = parseColorOrBlack(bodyConfig?.key?.color)
        valuePaint.color = parseColorOrBlack(bodyConfig?.value?.color)

        // The font type's ordinal is passed as a Typeface style number, so the enum's order
        // decides the style. Without a font type, the key is bold and the value normal.
        val keyTypeIndex = bodyConfig?.key?.fontType?.ordinal ?: Typeface.BOLD
        val valueTypeIndex = bodyConfig?.value?.fontType?.ordinal ?: Typeface.NORMAL

        keyPaint.typeface = Typeface.defaultFromStyle(keyTypeIndex)
        valuePaint.typeface = Typeface.defaultFromStyle(valueTypeIndex)

        return this
    }

    fun setKeyTextSize(size: Int): TextOnImageRenderer {
        keyPaint.textSize = size * density
        return this
    }

    fun setValueTextSize(size: Int): TextOnImageRenderer {
        valuePaint.textSize = size * density
        return this
    }

    fun setInterItemSpacing(size: Int): TextOnImageRenderer {
        interItemSpacing = size * density
        return this
    }

    fun setBottomSpacing(size: Int): TextOnImageRenderer {
        // The draw loop adds inter-item spacing after every row, so it is subtracted here. At
        // density 2, values of 40 and 8 give 80 − 16 = 64 px, so the crop still falls 80 px below
        // the last row.
        bottomSpacing = size * density - interItemSpacing
        return this
    }

    fun setKeyMaxWidth(size: Int): TextOnImageRenderer {
        keyMaxWidth = size * density
        return this
    }

    fun setValueMaxWidth(size: Int): TextOnImageRenderer {
        valueMaxWidth = size * density
        return this
    }

    fun setKeyX(position: Int): TextOnImageRenderer {
        keyX = position * density
        return this
    }

    fun setValueX(position: Int): TextOnImageRenderer {
        valueX = position * density
        return this
    }

    fun setStartY(position: Int): TextOnImageRenderer {
        startY = position * density
        return this
    }

    fun setLineSpacing(size: Int): TextOnImageRenderer {
        lineSpacing = size * density
        return this
    }

    fun setTexts(texts: List<TextDetail>): TextOnImageRenderer {
        this.texts = texts
        return this
    }

    fun setBackgroundResource(src: Int): TextOnImageRenderer {
        backgroundBitmap = BitmapFactory.decodeResource(context.resources, src)

        return this
    }

    fun render(): Bitmap {
        val originalBitmap = backgroundBitmap ?: createCanvasBitmap(defaultWidth, defaultHeight)

        return drawTexts(originalBitmap)
    }

    private fun parseColorOrBlack(color: String?): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
    }

    private fun createCanvasBitmap(width: Float, height: Float): Bitmap {
        // The bitmap is twice the requested height so that wrapped text can run past the source
        // image before drawTexts crops it. RGB_565 stores no alpha, so transparent parts of a
        // background show the white fill.
        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt() * 2, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.WHITE
        }

        canvas.drawRect(0f, 0f, width, height * 2, paint)

        return bitmap
    }

    private fun drawTexts(src: Bitmap): Bitmap {
        val outputBitmap = createCanvasBitmap(src.width.toFloat(), src.height.toFloat())
        // startY is the baseline of the first row. Each later row starts at the previous row's
        // lowest y plus inter-item spacing.
        var offsetY = startY
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(src, 0f, 0f, null)

        for (text in texts) {
            val firstColumnYOffset = drawMultilineText(canvas, text.key, keyX, offsetY, keyMaxWidth, keyPaint)
            val secondColumnYOffset = drawMultilineText(canvas, text.value, valueX, offsetY, valueMaxWidth, valuePaint)
            // Zero from both columns happens when key and value are both empty strings; such a row
            // is skipped without moving the offset.
            if (firstColumnYOffset == 0f && secondColumnYOffset == 0f) {
                continue
            }

            offsetY = max(firstColumnYOffset, secondColumnYOffset) + interItemSpacing
        }

        // The height is capped at the canvas height, so a long list is cut off rather than
        // failing; the width matches the source.
        return Bitmap.createBitmap(
            outputBitmap,
            0, 0,
            src.width, minOf((offsetY + bottomSpacing).toInt(), outputBitmap.height),
        )
    }

    // Draws the text, wrapping it into lines that fit maxWidth, and returns the y below the last line
    fun drawMultilineText(
        canvas: Canvas,
        text: String,
        xPosition: Float,
        yPosition: Float,
        maxWidth: Float,
        paint: Paint,
    ): Float {
        var remainingText: String
        // y is a text baseline. Each drawn line advances it by the font's recommended line spacing
        // (metrics), in whole pixels.
        var y = yPosition
        val metrics = paint.getFontMetricsInt(null)
        val lines = text.split("\n") // Split the text by newline characters

        for (line in lines) {
            remainingText = line
            if (remainingText.isEmpty()) {
                // An empty line among several still takes a line's height. A text that is only one
                // empty line resets y to 0, which drawTexts reads as nothing drawn.
                if (lines.size > 1) {
                    y += metrics // Increase y for the empty line
                } else {
                    y = 0f
                }
            } else {
                val lineWidth = paint.measureText(remainingText)
                if (lineWidth > maxWidth) {
                    var wrappings = 0
                    var yOffset = 0f
                    while (remainingText.isNotEmpty()) {
                        // Each wrapped piece sits one line plus lineSpacing below the previous
                        // one. With metrics 40, spacing 8 and y 450, three pieces land at 450, 498
                        // and 546, and y then becomes 586.
                        yOffset = (metrics + lineSpacing) * wrappings + y
                        wrappings++

                        // Fit the maximum number of characters that fit into the max width of the text box
                        val fittedText = fitTextToWidth(remainingText, maxWidth, paint)
                        canvas.drawText(fittedText, xPosition, yOffset, paint)
                        if (fittedText.isNotEmpty()) {
                            remainingText = remainingText.substring(fittedText.length, remainingText.length)
                        } else {
                            // Thrown when not even one character fits into maxWidth, since the
                            // loop could otherwise never consume the text.
                            throw InvalidParameterException()
                        }
                    }
                    y = yOffset + metrics
                } else {
                    canvas.drawText(remainingText, xPosition, y, paint)
                    y += metrics
                }
            }

            if (lines.size > 1) {
                y += lineSpacing // Spacing between lines of multi-line text
            }
        }

        return y
    }

    // Text wrapping
    fun fitTextToWidth(
        text: String,
        lineWidth: Float,
        paint: Paint,
    ): String {
        var index: Int
        // breakText counts how many leading characters fit within lineWidth when measured
        // forwards.
        var breakPoint = paint.breakText(text, true, lineWidth, null)
        if (breakPoint > text.length) {
            breakPoint = text.length
        } else if (breakPoint != 0 && breakPoint != text.length) {
            // The break falls mid-word. The line is cut just after the last space in the fitted
            // part; if there is none beyond index 0, the word is split at the width limit.
            if (text[breakPoint - 1] != ' ') {
                if (text[breakPoint] != ' ') {
                    val sub = text.substring(0, breakPoint)
                    index = sub.lastIndexOf(' ')
                    if (index > 0) {
                        // For "hello world" with eight characters fitting, the fitted part is
                        // "hello wo"; its last space is at 5, so the line becomes "hello ".
                        breakPoint = index + 1
                    }
                } else {
                    // The break lands just before a space, so the space stays on this line and the
                    // next line starts with the word.
                    ++breakPoint
                }
            }
        }

        if (breakPoint > 0) {
            val sub = text.substring(0, breakPoint)
            return sub
        } else {
            return ""
        }
    }
}
