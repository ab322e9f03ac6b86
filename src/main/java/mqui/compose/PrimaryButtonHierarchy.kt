package mqui.compose

/**
 * The look of a sticky button's primary button: the brand colour, or the monochrome one that
 * monochrome themes use. The order is the ordinal that the primaryButtonHierarchy attribute gives.
 */
enum class PrimaryButtonHierarchy {
    PRIMARY,
    MONO,
}
