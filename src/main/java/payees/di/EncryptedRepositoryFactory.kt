/*
 * Builds a PayeeTooltipModel from the encrypted repository and scheduler; each create call
 * constructs a new model.
 */
package payees.di

import app.core.SchedulerProvider
import app.data.EncryptedRepository
import tooltip2.PayeeTooltipModel

class EncryptedRepositoryFactory {

    fun create(appEncryptedRepository: EncryptedRepository, scheduler: SchedulerProvider): PayeeTooltipModel {
        return PayeeTooltipModel(appEncryptedRepository, scheduler)
    }
}
