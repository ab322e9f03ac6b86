/*
 * Describes a movable balloon with speed, aspect ratio, position and size, and derives its pixel
 * bounds.
 */
package app.dashboard5

import android.graphics.Rect

interface PositionedBalloon {
    val speed: Pair<Int, Int>
    val aspectRatio: Double
    fun getPosition(): Point2
    fun setPosition(position: Point2)
    fun setSize(size: Size)
    fun getSize(): Size
    fun isPositionAbsolute(): Boolean
    fun setPositionAbsolute(isPositionAbsolute: Boolean)

    /**
     * A non-positive dimension is derived from the other: height = width × aspectRatio, width =
     * height / aspectRatio. Example: size (100, 0), ratio 1.5 and position (10, 20) give Rect(10,
     * 20, 110, 170), each edge truncated by toInt.
     */
    fun getBounds(): Rect {
            val height: Double = 
                if (getSize().heightValue > 0) getSize().heightValue else getSize().widthValue * aspectRatio
            val width: Double = 
                if (getSize().widthValue > 0) getSize().widthValue else getSize().heightValue / aspectRatio
            return Rect(
                getPosition().x.toInt(),
                getPosition().y.toInt(),
                (getPosition().x + width).toInt(),
                (getPosition().y + height).toInt()
            )
        }
}
