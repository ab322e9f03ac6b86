package twofa

/**
 * Marks a screen of the TwoFa flow that moves through its steps. Nothing calls through it: the
 * step methods are on the view that extends it.
 */
interface TwoFaStepListener
