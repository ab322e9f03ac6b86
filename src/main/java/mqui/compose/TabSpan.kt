package mqui.compose

/**
 * Enum defining the span of individual tabs.
 *
 * @property span The span value of the tab (1 for DEFAULT and MONO, 2 for SELECTED)
 */
enum class TabSpan(val span: Int) {
    DEFAULT(1),

    MONO(1),

    /**
     * SELECTED has twice the span of DEFAULT or MONO.
     */
    SELECTED(2);

}
