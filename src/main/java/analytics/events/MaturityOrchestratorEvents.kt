/*
 * Declares five fixed analytics event names for a maturity orchestrator flow as singleton objects
 * under one interface. Callers reach the names through each object's name() or through the one
 * companion property.
 */
package analytics.events

interface MaturityOrchestratorEvents {

    object MaturityOrchestratorAtMaturityEvent : MaturityOrchestratorEvents {

        fun name() = "MaturityOrchestratorAtMaturity"
    }

    companion object MaturityOrchestratorEventNames {

        /**
         * This reads the instruction event's name, not the at-maturity name declared first.
         * Forward reference works because the nested object is initialized on first access.
         */
        val instructionName = MaturityOrchestratorInstructionEvent.name()

    }

    object MaturityOrchestratorInstructionEvent : MaturityOrchestratorEvents {

        fun name() = "MaturityOrchestratorMyInstruction"
    }

    object MaturityOrchestratorReinvestmentEvent : MaturityOrchestratorEvents {

        fun name() = "MaturityOrchestratorReinvestmentOptions"
    }

    object MaturityOrchestratorSubmitEvent : MaturityOrchestratorEvents {

        fun name() = "MaturityOrchestratorSubmit"
    }

    object MaturityOrchestratorSuccessEvent : MaturityOrchestratorEvents {

        fun name() = "MaturityOrchestratorSuccess"
    }
}
