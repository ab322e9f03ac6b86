/*
 * A chat action that carries an operation id and an approve-or-reject flag.
 */
package app.chat6

import java.util.UUID

data class ApproveQOperation(
    val operationId: UUID,
    val approve: Boolean
) : ChatAction
