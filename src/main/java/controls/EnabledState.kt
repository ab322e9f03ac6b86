package controls

/** Whether a control can be used (DEFAULT) or is shown greyed out and ignores input (DISABLED). */
enum class EnabledState {
    DEFAULT,
    DISABLED,
}
