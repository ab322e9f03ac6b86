package mqui.compose

/** A divider's style (the dividerState of the MqDivider view); the same DEFAULT, MONO and SELECTED, with their spans, as [TabSpan]. */
typealias DividerState = TabSpan
