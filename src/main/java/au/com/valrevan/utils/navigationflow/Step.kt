package au.com.valrevan.utils.navigationflow

import java.io.Serializable

/**
 * Interface of a step
 * In general usage, a step is a fragment or a worktask function in an android app. The functionality of it should be linked with
 * the action in a flow like a screen shot.
 */
interface Step : Serializable
