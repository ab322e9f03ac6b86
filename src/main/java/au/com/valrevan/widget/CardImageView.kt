/*
 * Draws a card number and a holder name as text over an image whose height follows its width at a
 * fixed ratio. Text sizes and positions depend on the view size, so they are recomputed when
 * details are set and again when the size changes. fitTextSizes must run before layoutText,
 * because layoutText measures the holder paint's fitted size. onDraw only paints at the cached
 * positions.
 */
package au.com.valrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.res.ids2.DrawableIds
import fonts.FontUtils
import text.TextFitter

class CardImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    private val cardNumberPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)

    private val cardHolderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)

    private var cardNumber: String? = null

    private var cardHolderName: String? = null

    private var cardNumberX = 0f

    private var cardNumberY = 0f

    private var holderTextX = 0f

    private var holderTextY = 0f

    /**
     * One tenth of the current height, so 63 px for a height of 631. It is zero before layout.
     */
    val textMargin: Int
        get() = (height * MARGIN_RATIO).toInt()

    init {
        initPaints()
    }

    private fun applyFont(paint: Paint) {
        FontUtils.applyFont(context, paint, 4)
    }

    private fun initPaints() {
        cardNumberPaint.color = Color.WHITE
        cardNumberPaint.textAlign = Paint.Align.LEFT
        applyFont(cardNumberPaint)

        cardHolderPaint.color = Color.WHITE
        cardHolderPaint.textAlign = Paint.Align.LEFT
        applyFont(cardHolderPaint)

        scaleType = ImageView.ScaleType.FIT_XY
    }

    /**
     * The holder baseline sits one margin above the bottom edge. The number baseline sits one
     * margin plus the holder text height above that. With height 631, margin 63 and a holder text
     * height of 30, the baselines are 568 and 475.
     */
    private fun layoutText() {
        holderTextX = textMargin.toFloat()
        holderTextY = height.toFloat() - textMargin

        val holderTextHeight = TextFitter.measureHeight(cardHolderPaint)
        cardNumberX = holderTextX
        cardNumberY = holderTextY - textMargin - holderTextHeight
    }

    private fun canLayout(): Boolean {
        return width != 0 && cardNumber != null
    }

    /**
     * Text may use two thirds of the width minus the margin: width 1000 and height 631 give 666 -
     * 63 = 603 px. The number is fitted first, capped by the dimension resource. The name's cap is
     * four fifths of the number's fitted size.
     */
    private fun fitTextSizes() {
        val maxTextWidth = (width * (2f / 3)).toInt() - textMargin
        val maxCardNumberSize =
            resources.getDimensionPixelOffset(DrawableIds.cardNumberTextSize)
                .toFloat()
        val numberSize = TextFitter.fitTextSize(
            cardNumber,
            cardNumberPaint,
            maxTextWidth,
            maxCardNumberSize
        )
        cardNumberPaint.textSize = numberSize
        val nameMaxTextSize = numberSize * CARD_TO_HOLDER_TEXT_RATIO
        val holerNameSize =
            TextFitter.fitTextSize(cardHolderName, cardHolderPaint, maxTextWidth, nameMaxTextSize)
        cardHolderPaint.textSize = holerNameSize
    }

    /**
     * The color argument replaces the white set in initPaints for both texts.
     */
    fun setCardDetails(cardNumber: String, cardHolderName: String, color: Int) {
        this.cardNumber = cardNumber
        this.cardHolderName = cardHolderName
        fitTextSizes()
        layoutText()
        cardHolderPaint.color = color
        cardNumberPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (cardHolderName != null) {
            canvas.drawText(cardHolderName!!, holderTextX, holderTextY, cardHolderPaint)
        }

        if (cardNumber != null) {
            canvas.drawText(cardNumber!!, cardNumberX, cardNumberY, cardNumberPaint)
        }
    }

    /**
     * The height spec is ignored and super is not called. Height = width × CARD_ASPECT_RATIO, so a
     * width of 1000 px yields 631 px.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val chosenWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val chosenHeight = (chosenWidth * CARD_ASPECT_RATIO).toInt()
        setMeasuredDimension(chosenWidth, chosenHeight)
    }

    /**
     * Text is refitted only once there is both a width and a card number. A size change before
     * setCardDetails leaves the layout to that call.
     */
    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (canLayout()) {
            fitTextSizes()
            layoutText()
            invalidate()
        }
    }

    companion object {

        private const val CARD_ASPECT_RATIO = 0.63142294f

        private const val MARGIN_RATIO = 1f / 10
        private const val CARD_TO_HOLDER_TEXT_RATIO = 4f / 5
    }
}
