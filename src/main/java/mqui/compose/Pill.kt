package mqui.compose

/** Pill sizes; the same S and M as [Dimension]. */
typealias PillSize = Dimension

/** Pill emphasis; the same SUBTLE and DEFAULT as [Emphasis]. */
typealias PillEmphasis = Emphasis

/** How strongly a pill is filled (the pillKind of the MqPill view); the same values as [Emphasis]. */
typealias PillKind = Emphasis

/** A pill's status colouring (the pillStatus of the MqPill view); the same values as [Tone]. */
typealias PillStatus = Tone
