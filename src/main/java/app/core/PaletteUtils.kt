/*
 * Picks a readable text colour for a bitmap by averaging its pixels and comparing that average's
 * luminance to a threshold. It also lightens colours channel by channel.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Color
import io.reactivex.functions.Function
import timber.log.Timber

object PaletteUtils {

	@JvmStatic
	fun toBitmapColorMapper(): Function<Bitmap, Int> = Function { bitmap ->
		textColorForBitmap(bitmap)
	}

	/**
	 * Channel sums are kept in Longs so large bitmaps do not overflow. An empty bitmap makes count
	 * zero, and the division then throws, which averageColorOrDefault catches.
	 */
	private fun averageColor(bitmap: Bitmap): Int {
		val hasAlpha = bitmap.hasAlpha()
		var r = 0L
		var g = 0L
		var b = 0L
		var a = 0L
		val count = bitmap.width * bitmap.height
		val pixels = IntArray(count)
		bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
		for (y in 0 until bitmap.height) {
			for (x in 0 until bitmap.width) {
				val c = pixels[x + y * bitmap.width]
				r += (c shr 16) and 0xFF
				g += (c shr 8) and 0xFF
				b += c and 0xFF
				if (hasAlpha) {
					// ushr keeps the alpha byte unsigned, where shr would sign-extend it.
					a += c ushr 24
				}
			}
		}
		r /= count
		g /= count
		b /= count
		if (hasAlpha) {
			a /= count
		} else {
			a = 255
		}
		return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
	}

	/**
	 * Weighted sum of the channels, ranging from 0 to 255; for example, pure red 255 gives 76.
	 */
	@JvmStatic
	fun luminance(color: Int) = (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f).toInt()

	// light backgrounds get a dark grey text colour
	@JvmStatic
	fun textColorForBackground(color: Int) = if (PaletteUtils.luminance(color) < 153) Color.WHITE else 0xFF7C7C7C.toInt()

	private fun averageColorOrDefault(bitmap : Bitmap): Int {
		return try {
			averageColor(bitmap)
		} catch (e: Exception) {
			Timber.tag("PaletteUtils").d("Failed to load bitmap")
			Color.WHITE
		}
	}

	/**
	 * A null bitmap gets the dark grey directly. A bitmap that fails to average counts as white,
	 * whose luminance is above 153, so it also gets dark grey.
	 */
	fun textColorForBitmap(bitmap: Bitmap?): Int = bitmap?.let { textColorForBackground(averageColorOrDefault(bitmap)) } ?: 0xFF7C7C7C.toInt()

	fun adjustColor(color: Int): Int {
		val red = color shr 16 and 0xFF
		val green = color shr 8 and 0xFF
		val blue = color and 0xFF
		// A larger factor shrinks the distance to 255 more, so the dominant channel ends nearest
		// 255. For example, dominant red 100 gives 255 - 155/15 = 245, while a weakest channel of
		// 100 gives 255 - 155/4 = 217.
		val factorRed = when {
			red > green && red > blue -> 15.toDouble()
			red < green && red < blue -> 4.toDouble()
			else -> 5.toDouble()
		}
		val factorGreen = when {
			green > red && green > blue -> 15.toDouble()
			green < red && green < blue -> 4.toDouble()
			else -> 5.toDouble()
		}
		val factorBlue = when {
			blue > red && blue > green -> 15.toDouble()
			blue < red && blue < green -> 4.toDouble()
			else -> 5.toDouble()
		}
		// lightens each channel towards 255 and sets full alpha
		return ((255 - ((255 - red) / factorRed).toInt()) shl 16) - 16777216 +
				((255 - ((255 - green) / factorGreen).toInt()) shl 8) +
				(255 - ((255 - blue) / factorBlue).toInt())
	}
}
