/*
 * Extension helpers that turn numbers into grouped text with two decimals, animate BigDecimal
 * values into a callback or TextView, and cover small list, Rx and Result tasks. Percent and
 * BigDecimal formatting both render the value to a string and pass it through formatDecimalString.
 * That function groups the integer part with formatWithGrouping and fixes the fraction with
 * padDecimals. The TextView animators wrap animateDecimal or animatePair, which move a 0-to-1
 * ValueAnimator fraction between start and target, and each path ends by passing the target to the
 * action.
 */
package app.util3

import Fu.Schedulers
import Xx.a_2
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.FileProvider
import fu.Scheduler
import hu.AndroidSchedulers
import java.io.File
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * Only 0 and 1 give an empty suffix, so "1 item" but "2 items"; negatives get "s".
 */
fun Int.pluralSuffix() = if (this in 0..1) "" else "s"

/**
 * Goes through Float.toString, so 12.5f becomes "12.5" and then "12.50%".
 */
fun Float.percentString() = "${toString().formatDecimalString()}%"

/**
 * Only positive values gain "+", so 3f gives "+3.00%"; negatives already carry "-", and zero stays
 * unsigned.
 */
fun Float.signedPercentString() = percentString().let { string ->
    if (this > 0) "+$string" else string
}

fun String.digitsOnly() = filter { character -> character.isDigit() }

/**
 * Creates a FileProvider Uri & adds any required flags.
 */
fun Intent.fileProviderUri(context: Context, appId: String, file: File) = FileProvider.getUriForFile(
    /* context = */ context,
    /* authority = */ "$appId.provider",
    /* file = */ file
).also { addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) }

/**
 * Applies receiver value, if [condition] is `true` . Otherwise no-op
 */
inline fun <T> T.applyIf(condition: Boolean, apply: T.() -> T): T =
    if (condition) apply() else this

/**
 * Runs [action] on [actionToRunOn] before the source continues on [sourceToRunOn].
 */
inline fun <T : Any> Observable<T>.concatAfterAction(
    noinline action: (T) -> Unit,
    actionToRunOn: io.reactivex.Scheduler = AndroidSchedulers.mainThread(),
    sourceToRunOn: io.reactivex.Scheduler = Schedulers.io()
) =
    take(1L)
        .observeOn(actionToRunOn)
        .doOnNext(action)
        .observeOn(sourceToRunOn)
        .concatWith(skip(1L))

/**
 * toLong throws NumberFormatException on text with a fraction or non-digits; Locale.US groups with
 * commas, so "1234567" gives "1,234,567".
 */
fun String.formatWithGrouping() = toLong().let { long ->
    NumberFormat.getInstance(Locale.US).format(long)
}

/**
 * Null gives "00", one character is right-padded ("5" gives "50"), and longer text is cut to two
 * characters without rounding ("456" gives "45").
 */
fun String?.padDecimals() = this?.let { string ->
    if (string.length == 1) "${string}0" else string.substring(0, 2)
} ?: "00"

/**
 * Example: "1234" gives "1,234.00", and "-0.5" splits into "-0" and "5", groups to "0", regains
 * its sign and gives "-0.50".
 */
fun String.formatDecimalString() = contains(".").let { hasDecimals ->
    val numberString = if (hasDecimals) substringBefore(".") else this
    val decimalString = if (hasDecimals) substringAfter(".") else null
    val formattedNumber = numberString.formatWithGrouping()
    // "-0" parses to 0, so the sign of values between -1 and 0 has to be restored
    val sign = if (numberString.startsWith("-") && !formattedNumber.startsWith("-")) "-" else ""

    "$sign$formattedNumber.${decimalString.padDecimals()}"
}

/**
 * Integer division truncates, so 2,048,000 gives "2" and 1,023,999 gives "0".
 */
fun Long.toMegabytesString() = (this / 1_024_000L).toString()

/**
 * A failure is handed to a_2.a.e and yields null, so a null result can also be a successful null
 * value.
 */
inline fun <R> Result<R>.getOrLogError(): R? = getOrElse { throwable ->
    a_2.a.e(throwable)
    null
}

private val sentinelValues = listOf(
    BigDecimal("-1"),
    BigDecimal.ZERO
)

/**
 * compareTo ignores scale, so BigDecimal("0.00") and "-1.0" count as sentinels; null is also
 * reported as a sentinel (false).
 */
fun BigDecimal?.isNotSentinel() = this?.let { bigDecimal ->
    sentinelValues.firstOrNull { sentinel ->
        bigDecimal.compareTo(sentinel) == 0
    } == null
} ?: false

/**
 * Runs block on a copy of the list and returns its result, or returns null without calling block
 * when the list is empty.
 */
inline fun <T, R> List<T>.ifNotEmpty(block: () -> R) = toList()
    .takeUnless { it.isEmpty() }
    ?.let { block() }

/**
 * 25f.percentOf(200f) is 200 * 25 / 100 = 50f.
 */
fun Float.percentOf(total: Float): Float = total * this / 100

/**
 * Strips one zero per recursive call: "007" gives "7", "0.5" gives ".5", and "000" gives an empty
 * string.
 */
fun String.trimLeadingZeros(): String =
    if (length > 0 && this[0] == '0')
        substring(1, length).trimLeadingZeros()
    else
        this

/**
 * Each value is emitted at once and again after delayMs; a newer upstream value disposes the
 * pending repeat because switchMap drops the previous inner stream.
 */
inline fun <T> Observable<T>.switchMapDelayed(delayMs: Long = 100L) =
    switchMap { value ->
        Observable.merge(
            Observable.just(value),
            Observable.just(value).delay(delayMs, TimeUnit.MILLISECONDS)
        )
    }

/**
 * A negative uptTo also gives an empty list, since index 0 already meets the stop check; the
 * receiver is never changed.
 */
inline fun <T> Iterable<T>.takeUpTo(uptTo: Int): List<T> {
    val accumulator = mutableListOf<T>()
    forEachIndexed { index, t ->
        // Stops once uptTo items are collected, so uptTo 3 over five items keeps the first three
        // and uptTo 0 keeps none.
        if (index >= uptTo) return@takeUpTo accumulator
        accumulator.add(t)
    }

    return accumulator
}

/**
 * A shallow copy: the new ArrayList holds the same element references.
 */
fun <T> List<T>.toMutableCopy() = arrayListOf<T>().apply { addAll(this@toMutableCopy) }

/** With showSign false, a negative amount is shown without its minus sign. */
fun BigDecimal.formatBigDecimal(showSign: Boolean = true) = (if (showSign) this else abs()).toString().formatDecimalString()

/**
 * Only the first match is replaced: [1, 2, 2] with the predicate "== 2" and 9 gives [1, 9, 2], and
 * [1] gives [1, 9]. The receiver is untouched because toMutableList copies it.
 */
fun <T> Iterable<T>.replaceOrAppend(
    predicate: (T) -> Boolean,
    newItem: T
): List<T> = toMutableList().let { mutableList ->

    val itemToReplaceIndex = mutableList.indexOfFirst { listItem ->
        predicate(listItem)
    }

    if (itemToReplaceIndex >= 0)
        mutableList.also { it[itemToReplaceIndex] = newItem }
    else
        mutableList + newItem
}

/**
 * Each frame computes start + (to - start) * fraction, so 10 to 20 at fraction 0.5 gives 15.0.
 * ValueAnimator must start on a Looper thread. A null start skips animation.
 */
fun animateDecimal(
    from: BigDecimal?,
    to: BigDecimal,
    action: (BigDecimal) -> Unit,
    duration: Long
) = from?.let { startingValue ->
    if (startingValue == to)
        // The check uses equals, which includes scale, so 1.0 to 1.00 still animates.
        action(to)
    else
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                setDuration(duration)
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    (animator.animatedValue as Float).let { animatedValue ->
                        to.subtract(startingValue).multiply(BigDecimal(animatedValue.toString())).let { calculatedValue ->
                            startingValue.add(calculatedValue).let { value ->
                                action(value)
                            }
                        }
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The last frame computes 10 + 10 * 1.0 = 20.0, so passing to restores its
                        // exact value and scale (20).
                        animation.removeAllListeners()
                        action(to)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // A cancelled animation still leaves the caller showing the target.
                        action(to)
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })
            }.start()
} ?: action(to)

/**
 * Both starts must be non-null to animate; otherwise both targets are reported at once. Both
 * values share one fraction, so at 0.25, 0 to 100 gives 25.00 and 50 to 0 gives 37.50.
 */
fun animatePair(
    from1: BigDecimal? = null,
    to1: BigDecimal,
    from2: BigDecimal? = null,
    to2: BigDecimal,
    action: (BigDecimal, BigDecimal) -> Unit,
    duration: Long = 600L
) = if (from1 != null && from2 != null)
    /**
     * The animation is skipped only when both pairs already match under equals.
     */
    if (from1 == to1 && from2 == to2)
        action(to1, to2)
    else
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                setDuration(duration)
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    (animator.animatedValue as Float).let { animatedValue ->
                        val calculatedValue1 = to1.subtract(from1)
                            .multiply(BigDecimal(animatedValue.toString()))
                            .let { calculatedValue ->
                                from1.add(calculatedValue)
                            }

                        val calculatedValue2 = to2.subtract(from2)
                            .multiply(BigDecimal(animatedValue.toString()))
                            .let { calculatedValue ->
                                from2.add(calculatedValue)
                            }

                        action(calculatedValue1, calculatedValue2)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Drops the Animator listeners before reporting the exact targets,
                        // replacing the scaled values of the final frame.
                        animation.removeAllListeners()
                        action(to1, to2)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        action(to1, to2)
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })
            }.start()
else action(to1, to2)


/**
 * Sets the TextView text to the returned Spannable on every frame, with a 600 ms default duration.
 */
inline fun <reified T : TextView> T.animateSpannablePair(
    from1: BigDecimal? = null,
    to1: BigDecimal,
    from2: BigDecimal? = null,
    to2: BigDecimal,
    crossinline action: (BigDecimal, BigDecimal) -> Spannable,
    duration: Long = 600L
) = animatePair(
    from1 = from1,
    to1 = to1,
    from2 = from2,
    to2 = to2,
    action = { animatedValue1, animatedValue2 ->
        text = action(animatedValue1, animatedValue2)
    },
    duration = duration
)

/**
 * Single-value Spannable form of the wrapper; without from, the text is set once from to.
 */
inline fun <reified T : TextView> T.animateSpannable(
    from: BigDecimal? = null,
    to: BigDecimal,
    crossinline action: (BigDecimal) -> Spannable,
    duration: Long = 600L
) = animateDecimal(
    from = from,
    to = to,
    action = { animatedValue -> text = action(animatedValue) },
    duration = duration
)

/**
 * Plain String form: each interpolated value is turned into text by action.
 */
inline fun <reified T : TextView> T.animateText(
    from: BigDecimal? = null,
    to: BigDecimal,
    crossinline action: (BigDecimal) -> String,
    duration: Long = 600L
) = animateDecimal(
    from = from,
    to = to,
    action = { animatedValue -> text = action(animatedValue) },
    duration = duration
)

/**
 * Two-value String form; both starts must be given for any animation to run.
 */
inline fun <reified T : TextView> T.animateTextPair(
    from1: BigDecimal? = null,
    to1: BigDecimal,
    from2: BigDecimal? = null,
    to2: BigDecimal,
    crossinline action: (BigDecimal, BigDecimal) -> String,
    duration: Long = 600L
) = animatePair(
    from1 = from1,
    to1 = to1,
    from2 = from2,
    to2 = to2,
    action = { animatedValue1, animatedValue2 ->
        text = action(animatedValue1, animatedValue2)
    },
    duration = duration
)
