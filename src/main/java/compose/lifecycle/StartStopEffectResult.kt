package compose.lifecycle

/**
 * What an effect started on ON_START hands back: [dispose] undoes it on ON_STOP or when the effect
 * leaves composition.
 */
interface StartStopEffectResult {
  fun dispose()
}
