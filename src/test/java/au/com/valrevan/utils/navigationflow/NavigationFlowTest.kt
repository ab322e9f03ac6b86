/*
 * Plain JUnit tests of the flow builders flowSequence, emptyFlow, conditionalStep and SubFlow,
 * with no Android runtime. Steps are TestStep values that are equal when their names match. The
 * tests cover stepping across nested sequences, the last step returning itself, empty children
 * being skipped, picking the first valid condition, and SubFlow running its builder again on every
 * call.
 */
package au.com.valrevan.utils.navigationflow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NavigationFlowTest {

    private data class TestStep(val name: String) : Step

    private val a = TestStep("a")
    private val b = TestStep("b")
    private val c = TestStep("c")

    /**
     * Builds a condition fixed to valid. Its tag only labels it, for example "valid=false".
     */
    private fun condition(valid: Boolean) = object : ConditionalFlow.FlowCondition {
        override val tag: String get() = "valid=$valid"
        override val isValid: Boolean get() = valid
    }

    @Test
    fun sequenceMovesToTheFollowingStepAcrossNestedFlows() {
        val flow = flowSequence(flowSequence(a, b), flowSequence(c))

        assertEquals(a, flow.firstStep())
        assertEquals(b, flow.searchNextStep(a))
        assertEquals(c, flow.searchNextStep(b))
    }

    @Test
    fun lastStepOfASequenceReturnsItself() {
        // Asking for the step after the last one returns that same step, not null.
        assertEquals(c, flowSequence(a, b, c).searchNextStep(c))
    }

    @Test
    fun sequenceSkipsEmptyChildFlows() {
        // The empty first child has no step, so the sequence starts at b in the second child.
        val flow = flowSequence(emptyFlow(), flowSequence(b))

        assertEquals(b, flow.firstStep())
        assertNull(emptyFlow<TestStep>().firstStep())
    }

    @Test
    fun conditionalFlowTakesTheFirstValidBranch() {
        // a's condition is false, so b is chosen even though c is also valid.
        val flow = conditionalStep(condition(false) to a, condition(true) to b, condition(true) to c)

        assertEquals(b, flow.firstStep())
        // allPossibleFirstSteps lists every branch's first step whatever its condition, here all
        // three.
        assertEquals(listOf(a, b, c), flow.allPossibleFirstSteps())
    }

    @Test
    fun conditionalFlowWithNoValidBranchHasNoFirstStep() {
        assertNull(conditionalStep(condition(false) to a).firstStep())
    }

    @Test
    fun subFlowBuildsItsFlowOnEachCall() {
        var built = 0
        // The builder counts its runs and returns a fresh sequence of a and b each time.
        val flow = SubFlow { built++; flowSequence(a, b) }

        assertEquals(a, flow.firstStep())
        assertEquals(b, flow.searchNextStep(a))
        // One firstStep and one searchNextStep give 2 builds, showing the built flow is not
        // cached.
        assertEquals(2, built)
    }
}
