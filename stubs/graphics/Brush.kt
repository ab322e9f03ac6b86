// Stands for androidx.compose.ui.graphics.Brush, ShaderBrush and SolidColor, under the renamed package graphics, with sizes and colors carried as their packed values.
package graphics

import android.graphics.Shader

typealias ShaderBrush = androidx.compose.ui.graphics.ShaderBrush

typealias SolidColor = androidx.compose.ui.graphics.SolidColor

/** ShaderBrush.createShader, for a size given as its packed value (width's float bits high, height's low). */
fun ShaderBrush.createShader(packedSize: Long): Shader =
    createShader(androidx.compose.ui.geometry.Size(Float.fromBits((packedSize shr 32).toInt()), Float.fromBits(packedSize.toInt())))

/** SolidColor.value, as the color's packed value. */
fun SolidColor.value(): Long = value.value.toLong()
