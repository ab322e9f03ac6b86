/*
 * Groups four animation ids, for entering and exiting when a screen starts and when it returns;
 * the nested subclasses fix them to forward, backward or fade values from AttrIds, or to 0 in
 * NoTransition.
 */
package app.resources5

import app.res.ids2.AttrIds

open class TransitionAnim(
    val startEnterAnim: Int,
    val startExitAnim: Int,
    val returnEnterAnim: Int,
    val returnExitAnim: Int
) {
    class ForwardTransition : TransitionAnim(
        startEnterAnim = AttrIds.forwardEnter,
        startExitAnim = AttrIds.forwardExit,
        returnEnterAnim = AttrIds.forwardExit,
        returnExitAnim = AttrIds.forwardReturnExit
    )

    /**
     * BackwardTransition is the only subclass with a distinct id in each of the four slots.
     */
    class BackwardTransition : TransitionAnim(
        startEnterAnim = AttrIds.backwardEnter,
        startExitAnim = AttrIds.backwardExit,
        returnEnterAnim = AttrIds.backwardReturnEnter,
        returnExitAnim = AttrIds.backwardReturnExit
    )

    class NoTransition : TransitionAnim(
        startEnterAnim = 0,
        startExitAnim = 0,
        returnEnterAnim = 0,
        returnExitAnim = 0
    )

    class FadeTransition : TransitionAnim(
        startEnterAnim = AttrIds.fadeEnter,
        startExitAnim = AttrIds.fadeExit,
        returnEnterAnim = AttrIds.fadeExit,
        returnExitAnim = AttrIds.fadeReturnExit
    )
}
