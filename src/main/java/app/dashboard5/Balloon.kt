/*
 * Holds one balloon's drawable, position, size, aspect ratio, speed and PopBalloon, and implements
 * PositionedBalloon with a mutable position, size and absolute flag.
 */
package app.dashboard5

import android.graphics.Rect
import android.graphics.drawable.Drawable
import au.com.valrevan.dashboard.view.PopBalloon

/**
 * Data-class equals and hashCode cover every constructor value, including the mutable ones, so
 * setPosition or setSize changes equality. Point2 has no equals, so positions match only as the
 * same instance.
 */
data class Balloon(
    private var drawable: Drawable,
    private var position: Point2,
    private var size: Size,
    override val aspectRatio: Double,
    override val speed: Pair<Int, Int>,
    private var isPositionAbsolute: Boolean = false,
    private val popBalloons: PopBalloon
) : PositionedBalloon {

    override fun getSize(): Size = size
    override fun isPositionAbsolute(): Boolean = isPositionAbsolute
    override fun setPositionAbsolute(isPositionAbsolute: Boolean) {
        this.isPositionAbsolute = isPositionAbsolute
    }

    override fun setPosition(position: Point2) {
        this.position = position
    }

    override fun getPosition(): Point2 = position

    override fun setSize(size: Size) {
        this.size = size
    }

    override fun getBounds(): Rect = super.getBounds()

    /**
     * Unless a value is overridden, the new Balloon shares the same objects. Point2 is mutable, so
     * changing x or y on one copy shows in the other until setPosition replaces it.
     */
    fun copyBalloon(
        drawable: Drawable = this.drawable,
        position: Point2 = this.position,
        size: Size = this.size,
        aspectRatio: Double = this.aspectRatio,
        speed: Pair<Int, Int> = this.speed,
        isPositionAbsolute: Boolean = this.isPositionAbsolute,
        popBalloons: PopBalloon = this.popBalloons
    ) = Balloon(drawable, position, size, aspectRatio, speed, isPositionAbsolute, popBalloons)

    fun getDrawable() = drawable

    fun getPopBalloons() = popBalloons
}
