/*
 * Keeps the given balloons as a template and works on copies, which resetItems rebuilds.
 */
package app.dashboard5

class BalloonList(balloons: List<Balloon>) {
    
    // Keep reference to original balloons
    private val sourceBalloons: List<Balloon> = balloons
    private var items: List<PositionedBalloon> = balloons.map { it.copyBalloon() }

    fun getItems(): List<PositionedBalloon> = items

    fun resetItems() {
        items = sourceBalloons.map { it.copyBalloon() }
    }

    fun removeBalloon(balloon: Balloon) {
        // Removes every item equal to balloon under data-class equality.
        items = items.filter { it != balloon }
    }
}
