/*
 * Supplies one read-only step, which ApplicationFlowView inherits by extending this interface.
 */
package app.ntb.flow

import au.com.valrevan.utils.navigationflow.Step

interface StepProvider {
    val step: Step
}
