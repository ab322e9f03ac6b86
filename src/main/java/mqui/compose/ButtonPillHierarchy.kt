package mqui.compose

/** A pill button's emphasis (the buttonPillHierarchy of the MqButtonPill view); the same PRIMARY, SECONDARY and MONO as [ButtonEmphasis]. */
typealias ButtonPillHierarchy = ButtonEmphasis
