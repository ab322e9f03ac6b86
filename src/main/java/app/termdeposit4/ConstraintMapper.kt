/*
 * Copies a ConstraintDto's constraint type and additional value, unchanged, into a repository
 * Constraint.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.Constraint

import com.valrevan.service.api.termdeposit.model.ConstraintDto

internal class ConstraintMapper() {

    fun toConstraint(dto: ConstraintDto): Constraint {
        return Constraint(
            constraintType = dto.constraintType,
            additionalValue = dto.additionalValue,
        )
    }

}
