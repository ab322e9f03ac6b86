package app.tristate

/**
 * Tri-state value type: [On] ~ `true`, [Off] ~ `false`, and [Indeterminate] when neither applies.
 *
 * @see [TriStates]
 */
enum class TriState {

    On,
    Off,
    Indeterminate,

}
