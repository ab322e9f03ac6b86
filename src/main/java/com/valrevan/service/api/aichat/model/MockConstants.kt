/*
 * Holds process-wide mutable boolean switches, all false at start, grouped into acknowledgement,
 * polling, and last-request or last-reply detail cases.
 */
package com.valrevan.service.api.aichat.model

object MockConstants {
	/**
	 * Each flag is a plain var on a singleton, so a write is seen by every reader in the process,
	 * with no synchronisation.
	 */
	var MOCK_NO_ACK = false
	var MOCK_NO_FC_ACK = false

	var MOCK_NO_POLL_RESULT = false
    var MOCK_DELAY_POLL_RESULT = false
    var MOCK_POLL_HANDOVER = false

    var MOCK_QDETAILS_LAST_REQUEST_FC_ABANDONED = false
    var MOCK_QDETAILS_LAST_REPLY_FC_ABANDONED_REPLIED = false

    var MOCK_QDETAILS_LAST_REQUEST_FC_CALLED = false
    var MOCK_QDETAILS_LAST_REPLY_FC_CALL_REPLIED = false

    var MOCK_QDETAILS_LAST_REQUEST_TRIGGERING_FC = false
    var MOCK_QDETAILS_LAST_REQUEST_TRIGGERING_NON_FC = false
    var MOCK_QDETAILS_LAST_REPLY_Q_MESSAGE = false
    var MOCK_QDETAILS_LAST_REPLY_FC_INSTRUCTION = false

}
