/*
 * Provides ready-made ScreenUiState instances that decide whether a range of text is
 * right-to-left. Each pairs an optional scan algorithm over Character.getDirectionality values
 * with a fallback. The algorithm answers 0, 1 or 2, and on 2, or when no algorithm is set, the
 * heuristic's fallbackRtl() decides from a fixed flag or the default locale's layout direction.
 */
package text.direction;

import java.util.Locale;

public final class DirectionHeuristics {
    /**
     * LTR and RTL have no algorithm, so isRtl only validates the arguments and returns the fixed
     * flag without reading any chars.
     */
    public static final ScreenUiState LTR = new FixedHeuristic(null, false);
    public static final ScreenUiState RTL = new FixedHeuristic(null, true);
    /**
     * The first char that toResult maps to 0 or 1 decides; text without one falls back to false
     * here and to true in FIRST_STRONG_RTL.
     */
    public static final ScreenUiState FIRST_STRONG_LTR = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, false);
    public static final ScreenUiState FIRST_STRONG_RTL = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, true);
    /**
     * Uses the right-to-left-biased scan: any right-to-left char gives true, left-to-right strong
     * chars alone give false, and text with no strong char falls back to false.
     */
    public static final ScreenUiState ANY_STRONG_LTR = new FixedHeuristic(AnyStrongAlgorithm.RTL_INSTANCE, false);
    /**
     * Reads Locale.getDefault() on each isRtl call, so it follows later changes to the default
     * locale.
     */
    public static final ScreenUiState LOCALE_DEFAULT = LocaleDefaultHeuristic.INSTANCE;

    /**
     * Maps a strong directionality to 0 (RTL), 1 (LTR) or 2 (not strong).
     */
    static int toStrongResult(int directionality) {
        if (directionality == 0) {
            return 1;
        }
        return (directionality == 1 || directionality == 2) ? 0 : 2;
    }

    /**
     * Like {@link #toStrongResult(int)}, but also counts the embedding and override marks.
     */
    static int toResult(int directionality) {
        switch (directionality) {
            case 0:
            case 14:
            case 15:
                return 1;
            case 1:
            case 2:
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }

    private static final class FirstStrongAlgorithm implements DirectionAlgorithm {
        static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        @Override
        public int checkDirection(CharSequence cs, int start, int length) {
            int end = start + length;
            int result = 2;
            // The loop condition stops at the first char whose result is not 2. Example: for a
            // neutral char, then a right-to-left char, then a left-to-right char, the results are
            // 2 and then 0, and 0 is returned; zero length returns 2.
            for (int i = start; i < end && result == 2; i++) {
                result = toResult(Character.getDirectionality(cs.charAt(i)));
            }
            return result;
        }


    }

    private interface DirectionAlgorithm {
        /**
         * Returns 0 when the text is right-to-left, 1 when it is left-to-right
         * and 2 when its direction can't be told.
         */
        public int checkDirection(CharSequence cs, int start, int length);
    }

    private static abstract class BaseHeuristic implements ScreenUiState {
        private final DirectionAlgorithm algorithm;

        BaseHeuristic(DirectionAlgorithm directionAlgorithm) {
            algorithm = directionAlgorithm;
        }

        /**
         * Any result other than 0 or 1 counts as undetermined and goes to fallbackRtl().
         */
        private boolean checkRtl(CharSequence cs, int start, int length) {
            int algorithmDirection = algorithm.checkDirection(cs, start, length);
            switch (algorithmDirection) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return fallbackRtl();
            }
        }

        protected abstract boolean fallbackRtl();

        @Override
        public boolean isRtl(CharSequence cs, int start, int length) {
            // Requires non-null text, non-negative start and length, and start + length within
            // cs.length(); the subtraction form cannot overflow int. Example: length 5, start 3,
            // range length 3 gives 5 - 3 = 2 < 3, so IllegalArgumentException.
            if (cs != null && start >= 0 && length >= 0 && cs.length() - length >= start) {
                // A null algorithm skips the text entirely, though the range above is still
                // checked.
                return algorithm != null ? checkRtl(cs, start, length) : fallbackRtl();
            }
            throw new IllegalArgumentException();
        }

    }

    private static final class FixedHeuristic extends BaseHeuristic {
        private final boolean defaultRtl;

        FixedHeuristic(DirectionAlgorithm directionAlgorithm, boolean defaultRtl) {
            super(directionAlgorithm);
            this.defaultRtl = defaultRtl;
        }

        @Override
        protected boolean fallbackRtl() {
            return defaultRtl;
        }

    }

    private static final class LocaleDefaultHeuristic extends BaseHeuristic {
        static final LocaleDefaultHeuristic INSTANCE = new LocaleDefaultHeuristic();

        LocaleDefaultHeuristic() {
            super(null);
        }

        @Override
        protected boolean fallbackRtl() {
            // 1 is the right-to-left value returned by TextUtils.getLayoutDirectionFromLocale
            // (View.LAYOUT_DIRECTION_RTL).
            return LayoutDirectionUtil.getLayoutDirection(Locale.getDefault()) == 1;
        }

    }

    private static final class AnyStrongAlgorithm implements DirectionAlgorithm {
        static final AnyStrongAlgorithm RTL_INSTANCE = new AnyStrongAlgorithm(true);
        /**
         * Picks which strong direction returns on first sight; strong chars of the other direction
         * only set foundStrong.
         */
        private final boolean rtl;

        private AnyStrongAlgorithm(boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int checkDirection(CharSequence cs, int start, int length) {
            boolean foundStrong = false;
            int end = start + length;
            for (int i = start; i < end; i++) {
                int directionality = Character.getDirectionality(cs.charAt(i));
                int strongResult = toStrongResult(directionality);
                if (strongResult != 0) {
                    // A break here leaves only the switch, so under rtl a left-to-right char still
                    // reaches foundStrong = true; continue skips non-strong chars without setting
                    // it.
                    switch (strongResult) {
                        case 1:
                            if (!rtl) {
                                return 1;
                            }
                            break;
                        default:
                            continue;
                    }
                } else if (rtl) {
                    return 0;
                }
                foundStrong = true;
            }
            // Reached only when no char of the first-seen direction appeared. Example: under rtl,
            // text with left-to-right chars and neutrals sets foundStrong and returns 1, while all
            // neutrals return 2.
            if (foundStrong) {
                return rtl ? 1 : 0;
            }
            return 2;
        }
}
}
