// Stands for androidx.compose.ui.graphics.Paint, under the renamed name graphics.AmountRangeContent, with its property setters under their Java names.
package graphics

import android.graphics.Shader
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

typealias AmountRangeContent = androidx.compose.ui.graphics.Paint

private val boxBlendMode = MethodHandles.publicLookup()
    .findStatic(BlendMode::class.java, "box-impl", MethodType.methodType(BlendMode::class.java, Int::class.javaPrimitiveType))

/** Paint.blendMode, from the int value that BlendMode wraps. */
fun AmountRangeContent.setBlendMode(mode: Int) {
    blendMode = boxBlendMode.invoke(mode) as BlendMode
}

/** Paint.shader. */
fun AmountRangeContent.setShader(value: Shader?) {
    shader = value
}

/** Paint.style. */
fun AmountRangeContent.setStyle(value: PaintingStyle) {
    style = value
}

/** Paint.strokeWidth. */
fun AmountRangeContent.setStrokeWidth(value: Float) {
    strokeWidth = value
}

/** Paint.strokeMiterLimit. */
fun AmountRangeContent.setStrokeMiterLimit(value: Float) {
    strokeMiterLimit = value
}

/** Paint.strokeCap. */
fun AmountRangeContent.setStrokeCap(value: StrokeCap) {
    strokeCap = value
}

/** Paint.strokeJoin. */
fun AmountRangeContent.setStrokeJoin(value: StrokeJoin) {
    strokeJoin = value
}

/** Paint.pathEffect. */
fun AmountRangeContent.setPathEffect(value: PathEffect?) {
    pathEffect = value
}
