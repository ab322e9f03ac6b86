package text.direction;

/**
 * Tells whether a stretch of text reads right to left; the heuristics in
 * {@link DirectionHeuristics} each give one answer.
 */
public interface ScreenUiState {

    /**
     * Whether the length characters of cs from start read right to left. Null text or a range
     * outside cs throws IllegalArgumentException.
     */
    boolean isRtl(CharSequence cs, int start, int length);
}
