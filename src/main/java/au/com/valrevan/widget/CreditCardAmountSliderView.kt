package au.com.valrevan.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import hu.a_2
import logging.Logger
import app.core.PaletteUtils
import res.ColorRes
import app.util3.vibrate
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import io.reactivex.Observable

class CreditCardAmountSliderView(
    context: Context?, attributeSet: AttributeSet?
) : View(context, attributeSet) {

    // Backing Data Model
    private val backgroundColor = ContextCompat.getColor(this.context, ColorRes.arcBackground)
    private val amountToPayColor = ContextCompat.getColor(this.context, ColorRes.amountToPay)
    private val amountToPayGradientColor = PaletteUtils.adjustColor(amountToPayColor)
    private val indicatorGradientColor = ContextCompat.getColor(this.context, ColorRes.indicatorGradient)
    private val alreadyPaidGradientColor = ContextCompat.getColor(this.context, ColorRes.alreadyPaidGradient)
    private val alreadyPaidColor = ContextCompat.getColor(this.context, ColorRes.alreadyPaid)
    private val indicatorColor = ContextCompat.getColor(this.context, ColorRes.alreadyPaid)
    private val arcSections = LinkedHashMap<ArcSectionType, ArcSection>()
    private val convenientAmounts = LinkedHashMap<Float, ConvenientAmount>()
    private lateinit var arcCenter: Pair<Float, Float>
    private var alreadyPaidAmount: BigDecimal? = null
    private var insufficientFundAmount: BigDecimal? = null
    private var minimumDueAmount: BigDecimal? = null
    private var interestFreeAmount: BigDecimal? = null
    private var closingBalanceAmount: BigDecimal? = null
    private lateinit var amountToPayMinimum: BigDecimal
    private var arcStartAngle: Float = 0f
    private var arcEndAngle: Float = 0f
    private var touchStartAngle: Float = 0f
    private var touchEndAngle: Float = 0f
    private var isArcReady = false
    private var arcStartAmount: BigDecimal = BigDecimal.ZERO
    private var arcEndAmount: BigDecimal = BigDecimal.ONE
    private var arcAmountRange: BigDecimal = BigDecimal.ONE
    private var arcAngleRange: Float = 0f

    // Reusable Paint
    private val markerPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val indicatorInnerPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val indicatorGradientPaint = Paint().apply {
        style = Paint.Style.FILL
        color = indicatorGradientColor
    }
    private val indicatorColorPaint = Paint().apply {
        style = Paint.Style.FILL
        color = indicatorColor
    }
    private val indicatorPaint = Paint().apply {
        style = Paint.Style.FILL
        color = amountToPayColor
    }
    private lateinit var arcRect: RectF

    // Position Reference & Geometry
    private var strokeWidth = 0f
    private var markerRadius = 0f
    private var indicatorOuterRadius: Float = 0f
    private var indicatorInnerRadius: Float = 0f
    private var arcRadius = 0f
    private var arcDiameter = 0f
    private var padding = 0f
    private var touchTolerance = 0f

    // Motion
    @Keep
    var movingIndicatorCurrentAngle: Float = 0f
        set(value) {
            // ObjectAnimator sets this by name through the setter, which it finds only when
            // public, and invalidate redraws each frame. @Keep keeps the name available to it.
            field = value
            invalidate()
        }
    private var movingIndicatorTargetAngle = 0f
    private var lastSnappedAngle: Float = -1.0F
    private var movingIndicatorAnimator: Animator? = null

    // Callbacks
    private var amountChangedListener: ((BigDecimal, Boolean) -> Unit)? = null
    private var shouldInvokeAmountChangedCallback = true
    private var shouldUpdateAmountValue = true
    private var amountWillChangeListener: (() -> Unit)? = null
    private var isMoreThanSufficientFunds = false
    private var isPayingImmediately = true

    fun setAmountChangedListener(callback: ((BigDecimal, Boolean) -> Unit)?) {
        amountChangedListener = callback
    }

    fun setAmountWillChangeListener(callback: (() -> Unit)?) {
        amountWillChangeListener = callback
    }

    fun setPayingImmediately(isPayingImmediately: Boolean) {
        this.isPayingImmediately = isPayingImmediately
    }

    /**
     *
     * Triggered when the start of the arc and the moving indicator shift. For internal usage only.
     *
     * @param shouldMoveSlowly Not used; the duration always depends on the angle to travel.
     * @param shouldVibrate Whether to vibrate when the animation ends on a convenient amount.
     */
    @Keep
    private fun animateMovingIndicator(shouldMoveSlowly: Boolean = false, shouldVibrate: Boolean = true) {

        if (shouldVibrate) {
            // Clearing this makes the end-of-animation vibration fire even when that marker was
            // already vibrated for.
            lastSnappedAngle = -1f
        }

        notifyAmountWillChange()

        val animator = ObjectAnimator.ofFloat(
            this, "movingIndicatorCurrentAngle", movingIndicatorCurrentAngle, movingIndicatorTargetAngle
        )
        animator.interpolator = DecelerateInterpolator()
        // 4 ms per degree travelled: a 90 degree move takes 360 ms.
        animator.duration = (abs(movingIndicatorTargetAngle - movingIndicatorCurrentAngle) * 4f).toLong()
        movingIndicatorAnimator?.cancel()
        movingIndicatorAnimator = animator
        animator.start()

        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (shouldVibrate) {
                    val matchingValue = convenientAmounts.keys.firstOrNull {
                        // The animation lands on the target angle, so a near-exact match finds the
                        // marker it was sent to.
                        abs(it - movingIndicatorCurrentAngle) < .0001f
                    }
                    if (matchingValue != null) {
                        lastSnappedAngle = matchingValue
                        context?.vibrate()
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }

    /**
     *
     * Add specified [ArcSection] to [arcSections]
     *
     * @param arcSection [ArcSection]
     */
    private fun addArcSection(arcSection: ArcSection) {
        arcSections[arcSection.arcSectionType] = arcSection
    }

    /**
     *
     * Add specified [ConvenientAmount] to [convenientAmounts]
     *
     * @param convenientAmount [ConvenientAmount]
     */
    private fun addConvenientAmount(convenientAmount: ConvenientAmount) {
        val angle = toDialAngle(amountToAngle(convenientAmount.amount))
        // A later amount with the same angle replaces the earlier value and keeps the earlier
        // insertion position. Insertion order is MinimumDue, InterestFree, ClosingBalance.
        convenientAmounts[angle] = convenientAmount
    }

    /**
     *
     * Convert amount to a valid angle value. For internal usage only.
     *
     * @param amount Amount to be converted.
     * @return Angle relative to the start position of the arc.
     */
    private fun amountToAngle(amount: BigDecimal): Float {
        val validAmount = when {
            (amount < arcStartAmount) -> arcStartAmount
            (amount > arcEndAmount) -> arcEndAmount
            else -> amount
        }
        // For example, amounts 0..1000 over a 270 degree range map 250 to ratio 0.25, which is
        // 67.5 degrees from the arc start. Amounts outside the range are clamped first.
        val ratio = (validAmount - arcStartAmount).toFloat() / arcAmountRange.toFloat()
        return ratio * arcAngleRange
    }

    /**
     *
     * Get point on arc by specified angle.
     *
     * @param angleBasedOn12Clock Converted relative angle of the indicator to be drawn.
     * @param arcRadius Radius of the arc.
     * @return Coordinate of the specified point on the arc.
     */
    private fun getPointOnArc(angleBasedOn12Clock: Float, arcRadius: Float): Pair<Float, Float> {
        // Angles count clockwise from 12 o'clock. Screen y grows downward, so y subtracts the
        // cosine. For example, 90 degrees gives (centerX + r, centerY).
        val x = arcCenter.first + arcRadius * sin(angleBasedOn12Clock / 57.3f)
        val y = arcCenter.second - arcRadius * cos(angleBasedOn12Clock / 57.3f)
        return Pair(x, y)
    }

    /**
     *
     * Convenient function to add [arcStartAngle] to the degree passed into this function.
     *
     * @param angleFromArcStart Degree to be added to [arcStartAngle]
     * @return Result degree
     */
    private fun toDialAngle(angleFromArcStart: Float): Float {
        return arcStartAngle + angleFromArcStart
    }

    /**
     *
     * Convenient function to convert dial angle to canvas angle. Rules:
     * - Add [arcStartAngle] to the degree passed into this function.
     * - Minus 90 degree to the 12 o'clock position.
     *
     * @param angleFromArcStart Degree from the start of the arc
     * @return Converted degree for canvas
     */
    private fun toCanvasAngle(angleFromArcStart: Float): Float {
        // Canvas angle 0 is 3 o'clock, so 90 is subtracted to move it to 12 o'clock. For example,
        // with arcStartAngle -135, a relative angle of 0 gives canvas angle -225.
        return angleFromArcStart - 90f + arcStartAngle
    }

    /**
     *
     * Converts degree to amount value laying between [arcStartAmount] and [arcEndAmount]
     *
     * @param angle Angle to be converted
     * @return [BigDecimal] amount value
     */
    private fun angleToAmount(angle: Float): BigDecimal {
        val validAngle = if (angle < arcStartAngle) {
            arcStartAngle
        } else if (angle > arcEndAngle) {
            arcEndAngle
        } else {
            angle
        }

        // The ratio goes through Float.toString so the BigDecimal holds the short decimal text
        // rather than the long exact binary value of the float. For example, amounts 0..1000 over
        // angles -135..135 give ratio 0.5 and 500.0 at angle 0.
        val ratio: String = ((validAngle - arcStartAngle) / arcAngleRange).toString()

        return arcStartAmount + ratio.toBigDecimal() * arcAmountRange
    }

    /**
     *
     * Draw arc sections with sweep gradients attached to them.
     *
     * @param canvas Canvas to draw the arc sections on
     */
    private fun drawArcSections(canvas: Canvas) {
        arcSections.values.sortedBy {
            it.arcSectionType.drawingOrder
        }.filter { 
            it.isVisible
        }.forEach { section ->
            val startAngle = toCanvasAngle(amountToAngle(section.startAmount))
            val sweepAngle = toCanvasAngle(amountToAngle(section.endAmount)) - startAngle
            val mainArcPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = this@CreditCardAmountSliderView.strokeWidth
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                color = section.startColor
            }
            val arcPaint = if (section.startColor != section.endColor) {
                Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeWidth = this@CreditCardAmountSliderView.strokeWidth
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND

                    val gradientSweepAngle = if (section.arcSectionType.isGradientOverWholeDial) {
                        arcAngleRange
                    } else {
                        sweepAngle
                    }

                    // After canvas.rotate the gradient's 0 degrees sits at the section start. The
                    // start colour is held for the first degree, then fades to endColor by
                    // gradientSweepAngle - 1 degrees. When the gradient spans the whole dial, a
                    // given point keeps its colour as the section grows.
                    shader = SweepGradient(
                        arcCenter.first,
                        arcCenter.second,
                        intArrayOf(section.startColor, section.startColor, section.endColor),
                        floatArrayOf(0f, 1f / 360, (gradientSweepAngle - 1) / 360)
                    )
                }
            } else {
                null
            }

            canvas.save()
            canvas.rotate(startAngle, arcCenter.first, arcCenter.second)
            if (arcPaint != null) {
                canvas.drawArc(arcRect, 0f, sweepAngle, false, arcPaint)
                // The round start cap reaches behind angle 0, where the sweep gradient wraps to
                // its last colour. This tiny arc repaints that cap in the solid start colour.
                canvas.drawArc(arcRect, 0f, .01f, false, mainArcPaint)
            } else {
                canvas.drawArc(arcRect, 0f, sweepAngle, false, mainArcPaint)
            }
            canvas.restore()
        }
    }

    /**
     *
     * Draw the marker points on the outline of the arc.
     *
     * @param canvas Canvas to draw the markers on
     */
    private fun drawConvenientMarkers(canvas: Canvas) {
        for ((key, _) in convenientAmounts) {
            val pointOnArc = getPointOnArc(key, arcRadius)
            canvas.drawCircle(pointOnArc.first, pointOnArc.second, markerRadius, markerPaint)
        }
    }

    /**
     *
     * Draw moving indicator on the outline of the arc.
     *
     * @param canvas Canvas to draw the 'moving indicator' on.
     * @param movingIndicatorAmount Converted amount value of the indicator in the format of BigDecimal.
     */
    private fun drawMovingIndicator(canvas: Canvas, movingIndicatorAmount: BigDecimal) {
        val pointOnArc = getPointOnArc(movingIndicatorCurrentAngle, arcRadius)
        // Checks run in order: at or below the already-paid amount always uses
        // indicatorColorPaint, even when funds flags are set.
        val backupPaint = if (alreadyPaidAmount != null && movingIndicatorAmount <= alreadyPaidAmount!!) {
            indicatorColorPaint
        } else if (isPayingImmediately && isMoreThanSufficientFunds) {
            indicatorGradientPaint
        } else if (isPayingImmediately && insufficientFundAmount != null && movingIndicatorAmount >= insufficientFundAmount!!) {
            indicatorGradientPaint
        } else {
            indicatorPaint
        }

        canvas.drawCircle(pointOnArc.first, pointOnArc.second, indicatorOuterRadius, backupPaint)
        canvas.drawCircle(pointOnArc.first, pointOnArc.second, indicatorInnerRadius, indicatorInnerPaint)
    }

    private fun notifyAmountChanged(indicatorAmount: BigDecimal) {
        if (shouldInvokeAmountChangedCallback) {
            amountChangedListener?.invoke(indicatorAmount, shouldUpdateAmountValue)
        }
    }

    private fun notifyAmountWillChange() {
        amountWillChangeListener?.invoke()
    }

    /**
     *
     * Animate the moving indicator to a position which makes it equals to the target [BigDecimal] amount.
     * This function will invoke [animateMovingIndicator] to apply animation on the moving indicator.
     *
     * @param repaymentAmount Amount value to be set to.
     * @param shouldUpdateAmountValue Value passed to [amountChangedListener] together with the amount.
     * @param shouldInvokeAmountChangedCallback Whether this process shall invoke [amountChangedListener]
     */
    fun setRepaymentAmount(
        repaymentAmount: BigDecimal,
        shouldUpdateAmountValue: Boolean,
        shouldInvokeAmountChangedCallback: Boolean = true,
        shouldAnimate: Boolean = true,
        shouldAnimateSlowly: Boolean = false,
        isMoreThanSufficientFunds: Boolean = false
    ) {
        val validRepaymentAmount = when {
            (repaymentAmount < arcStartAmount) -> arcStartAmount
            repaymentAmount > arcEndAmount -> arcEndAmount
            else -> repaymentAmount
        }
        this.shouldUpdateAmountValue = shouldUpdateAmountValue
        this.shouldInvokeAmountChangedCallback = shouldInvokeAmountChangedCallback
        this.isMoreThanSufficientFunds = isMoreThanSufficientFunds

        val angle = toDialAngle(amountToAngle(validRepaymentAmount))
        if (shouldAnimate) {
            movingIndicatorTargetAngle = angle
            // Vibration is requested only when the amount was not clamped. compareTo ignores
            // scale, so 5.0 and 5.00 count as equal.
            animateMovingIndicator(shouldAnimateSlowly, validRepaymentAmount.compareTo(repaymentAmount) == 0)
        } else {
            movingIndicatorCurrentAngle = angle
            invalidate()
        }
    }

    /**
     *
     * Configure the arc.
     *
     * @param arcThickness Thickness of the arc
     * @param arcStartAmount [BigDecimal] amount for the start point of the arc
     * @param arcStartAngle 12 o'clock based angle of the arc start point
     * @param arcEndAmount [BigDecimal] amount for the end point of the arc
     * @param arcEndAngle 12 o'clock based angle of the arc end point
     * @param alreadyPaidAmount [BigDecimal] amount that has already been paid
     * @param insufficientFundAmount [BigDecimal] amount for insufficient funds
     * @param minimumDueAmount [BigDecimal] amount for minimum due
     * @param interestFreeAmount [BigDecimal] amount for interest free
     * @param closingBalanceAmount [BigDecimal] amount for closing balance
     * @param initialRepaymentAmount [BigDecimal] amount to pay at the beginning
     */
    @SuppressLint("BinaryOperationInTimber")
    fun configure(
        arcThickness: Float,
        arcStartAmount: BigDecimal,
        arcStartAngle: Float,
        arcEndAmount: BigDecimal,
        arcEndAngle: Float,
        alreadyPaidAmount: BigDecimal?,
        insufficientFundAmount: BigDecimal?,
        minimumDueAmount: BigDecimal?,
        interestFreeAmount: BigDecimal?,
        closingBalanceAmount: BigDecimal?,
        initialRepaymentAmount: BigDecimal?,
    ) {
        // This runs at the first pre-draw, not now, so it reads the padding assigned further down
        // in this method. Example: thickness 20 on a 300x300 view gives padding 14, diameter 272,
        // radius 136, touch tolerance 27.2 and center (150, 150).
        doOnPreDraw {
            arcDiameter = min(width.toFloat(), height.toFloat()) - padding * 2
            arcRadius = arcDiameter / 2
            touchTolerance = arcRadius * .2f

            arcCenter = Pair(width.toFloat() / 2, height.toFloat() / 2)
            arcRect = RectF(padding, padding, arcDiameter + padding, arcDiameter + padding)
        }

        // These checks keep arcAmountRange and arcAngleRange positive, which the divisions in the
        // angle and amount conversions rely on.
        if (arcEndAmount <= arcStartAmount) {
            throw InvalidParameterException("arcEndAmount should > arcStartAmount")
        }
        if (arcEndAngle <= arcStartAngle) {
            throw InvalidParameterException("arcEndAngle should > arcStartAngle")
        }

        strokeWidth = arcThickness
        // The indicator's outer radius (0.65 x thickness) stays within the padding (0.7 x
        // thickness), so it is not clipped at the view edge. The white inner disk leaves a
        // coloured ring 0.05 x thickness wide.
        markerRadius = arcThickness * 0.25f
        indicatorOuterRadius = arcThickness * 0.65f
        indicatorInnerRadius = arcThickness * 0.60f
        padding = arcThickness * 0.7f

        this.arcStartAmount = arcStartAmount
        this.arcStartAngle = arcStartAngle
        this.arcEndAmount = arcEndAmount
        this.arcEndAngle = arcEndAngle
        this.alreadyPaidAmount = alreadyPaidAmount
        this.insufficientFundAmount = insufficientFundAmount
        this.minimumDueAmount = minimumDueAmount
        this.interestFreeAmount = interestFreeAmount
        this.closingBalanceAmount = closingBalanceAmount
        arcAmountRange = arcEndAmount - arcStartAmount
        arcAngleRange = arcEndAngle - arcStartAngle
        touchStartAngle = arcStartAngle - 10f
        touchEndAngle = arcEndAngle + 10f

        arcSections.clear()
        addArcSection(
            ArcSection(
                startAmount = arcStartAmount,
                startColor = backgroundColor,
                endAmount = arcEndAmount,
                endColor = backgroundColor,
                arcSectionType = ArcSectionType.Background
            )
        )

        // The already paid section ends 1.667% of arcEndAmount before alreadyPaidAmount, or at 1 if that is not positive
        if (alreadyPaidAmount != null) {
            // Example: arcEndAmount 3000 gives about 50.01. alreadyPaidAmount 1000 ends the
            // section near 949.99. alreadyPaidAmount 20 gives a negative result, so the section
            // ends at 1.
            val noticeableDelta = BigDecimal(arcEndAmount.toDouble() * 0.01667).let {
                var delta = alreadyPaidAmount.minus(it)
                if (delta <= BigDecimal.ZERO && alreadyPaidAmount > BigDecimal.ZERO) {
                    delta = BigDecimal(1)
                }
                delta
            }
            if (alreadyPaidAmount > arcStartAmount && alreadyPaidAmount < arcEndAmount) {
                addArcSection(
                    ArcSection(
                        startAmount = arcStartAmount,
                        startColor = if ((noticeableDelta.toFloat() / arcEndAmount.toFloat()) > 0.05f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) alreadyPaidGradientColor else alreadyPaidColor,
                        endAmount = noticeableDelta,
                        endColor = alreadyPaidColor,
                        arcSectionType = ArcSectionType.AlreadyPaid
                    )
                )
            }

        }

        // The to-pay section is drawn only above this amount, and an unset already-paid amount
        // counts as zero.
        amountToPayMinimum = maxOf(arcStartAmount, alreadyPaidAmount ?: BigDecimal.ZERO)
        addArcSection(
            ArcSection(
                startAmount = arcStartAmount,
                startColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) amountToPayGradientColor else amountToPayColor,
                endAmount = arcStartAmount,
                endColor = amountToPayColor,
                arcSectionType = ArcSectionType.AmountToPay
            )
        )

        convenientAmounts.clear()
        if (minimumDueAmount != null && minimumDueAmount >= arcStartAmount && minimumDueAmount <= arcEndAmount) {
            addConvenientAmount(
                ConvenientAmount(
                    minimumDueAmount, ConvenientAmountType.MinimumDue
                )
            )
        }
        if (interestFreeAmount != null && interestFreeAmount >= arcStartAmount && interestFreeAmount <= arcEndAmount) {
            addConvenientAmount(
                ConvenientAmount(
                    interestFreeAmount, ConvenientAmountType.InterestFree
                )
            )
        }
        if (closingBalanceAmount != null && closingBalanceAmount >= arcStartAmount && closingBalanceAmount <= arcEndAmount) {
            addConvenientAmount(
                ConvenientAmount(
                    closingBalanceAmount, ConvenientAmountType.ClosingBalance
                )
            )
        }

        initialRepaymentAmount?.also { repaymentAmountToBe ->
            movingIndicatorCurrentAngle = arcStartAngle
            invalidate()
            Observable.timer(800L, TimeUnit.MILLISECONDS).observeOn(a_2.a()).subscribe {
                setRepaymentAmount(repaymentAmountToBe, shouldUpdateAmountValue = true, shouldAnimateSlowly = true)
            }
        }

        isArcReady = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // arcCenter is only set at the first pre-draw, so a view configured but not yet laid out
        // draws nothing.
        if (isArcReady && this::arcCenter.isInitialized) {
            // Convenient amounts are keyed by exact float angle. An indicator resting exactly on a
            // marker reports that marker's exact amount; any other angle is converted back and may
            // carry float rounding.
            val amount = convenientAmounts[movingIndicatorCurrentAngle]?.amount ?: angleToAmount(movingIndicatorCurrentAngle)
            // This runs on every redraw, so the listener fires on each animation frame with the
            // flags set by the last setRepaymentAmount or touch.
            notifyAmountChanged(amount)

            arcSections[ArcSectionType.AmountToPay]?.also { amountToPayArcSection ->
                amountToPayArcSection.isVisible = amount > amountToPayMinimum
                if (amountToPayArcSection.isVisible) {
                    amountToPayArcSection.endAmount = amount
                }
            }

            drawArcSections(canvas)
            drawConvenientMarkers(canvas)
            drawMovingIndicator(canvas, amount)
        }
    }

    var lastAcceptedTouchEventTimestamp = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Before the first pre-draw there is no geometry to hit-test against.
            if (!this::arcCenter.isInitialized) return true
            val action = event?.action ?: return true
            val x = event.x
            val y = event.y
            val cx = x - arcCenter.first
            val cy = arcCenter.second - y
            val nowTimeStampMillis = System.currentTimeMillis()
            // Touches away from the arc are only accepted within 500 ms of the last accepted one
            if (nowTimeStampMillis - lastAcceptedTouchEventTimestamp > 500 &&
                abs(sqrt((cx * cx + cy * cy).toDouble()).toFloat() - arcRadius) >= touchTolerance
            ) {
                return true
            }
            lastAcceptedTouchEventTimestamp = nowTimeStampMillis
            // atan2 takes x before y, and cy is flipped so that up is positive, which gives
            // degrees measured clockwise from 12 o'clock in the range -180..180, the same
            // convention as the dial angles. 57.3 converts radians to degrees.
            var touchDegree: Float = atan2(cx.toDouble(), cy.toDouble()).toFloat() * 57.3f
            // Touches up to 10 degrees beyond either end clamp to that end. Touches farther out
            // are ignored.
            touchDegree = when {
                touchDegree > touchEndAngle -> return true
                touchDegree > arcEndAngle -> arcEndAngle
                touchDegree < touchStartAngle -> return true
                touchDegree < arcStartAngle -> {
                    arcStartAngle
                }

                else -> touchDegree
            }

            // User touches always report with callbacks on and shouldUpdateAmountValue true,
            // overriding any earlier setRepaymentAmount flags.
            shouldInvokeAmountChangedCallback = true
            shouldUpdateAmountValue = true
            isMoreThanSufficientFunds = false

            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {

                    notifyAmountWillChange()

                    // Snap next value
                    if (abs(movingIndicatorCurrentAngle - touchDegree) < 12) {
                        movingIndicatorAnimator?.cancel()
                        movingIndicatorCurrentAngle = touchDegree
                        invalidate()
                        // Vibrates once on coming within 7 degrees of a marker. lastSnappedAngle
                        // is cleared only past 9 degrees, so small wobbles near a marker do not
                        // vibrate again.
                        val closeAngle = convenientAmounts.keys.firstOrNull {
                            abs(movingIndicatorCurrentAngle - it) < 7
                        }
                        if (closeAngle != null) {
                            if (lastSnappedAngle != closeAngle) {
                                lastSnappedAngle = closeAngle
                                context?.vibrate()
                            }
                        }
                        val matchingAngle = convenientAmounts.keys.firstOrNull {
                            abs(movingIndicatorCurrentAngle - it) < 9
                        }
                        if (matchingAngle == null) {
                            lastSnappedAngle = -1f
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // On release, the nearest marker within 9 degrees wins. It vibrates only if
                    // the drag has not already vibrated for that marker.
                    val animateSmooth = convenientAmounts.keys.filter {
                        abs(it - touchDegree) < 9
                    }.minByOrNull {
                        abs(it - touchDegree)
                    }
                    if (animateSmooth != null) {
                        movingIndicatorTargetAngle = animateSmooth
                        animateMovingIndicator(shouldVibrate = animateSmooth != lastSnappedAngle)
                    } else if (abs(movingIndicatorCurrentAngle - touchDegree) < 12) {
                        // do nothing
                    } else {
                        movingIndicatorTargetAngle = touchDegree
                        animateMovingIndicator()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d("CreditCardAmountSliderView is not initialized", e)
        }
        // Every event is consumed, including ignored ones, so parents never receive these
        // gestures.
        return true
    }

    private data class ArcSection(
        val startAmount: BigDecimal,
        val startColor: Int,
        var endAmount: BigDecimal,
        val endColor: Int,
        val arcSectionType: ArcSectionType,
        var isVisible: Boolean = true
    )

    private data class ConvenientAmount(
        val amount: BigDecimal,
        val convenientAmountType: ConvenientAmountType
    )

    private enum class ConvenientAmountType {
        MinimumDue,
        InterestFree,
        ClosingBalance
    }

    private enum class ArcSectionType(
        val drawingOrder: Int,
        val isGradientOverWholeDial: Boolean
    ) {
        /**
         * Higher drawingOrder draws later, on top: already paid covers amount to pay, which covers
         * the background.
         */
        Background(drawingOrder = 0, isGradientOverWholeDial = true),
        AmountToPay(drawingOrder = 10, isGradientOverWholeDial = true),
        AlreadyPaid(drawingOrder = 20, isGradientOverWholeDial = false)
    }
}
