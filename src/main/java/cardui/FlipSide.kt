package cardui

/** The side of a card that faces the customer: the front (design, masked number, name) or the back (full details). */
enum class FlipSide {
    FRONT,
    BACK;

    /** The side the card shows after one flip. */
    fun flipped(): FlipSide = if (this == FRONT) BACK else FRONT
}
