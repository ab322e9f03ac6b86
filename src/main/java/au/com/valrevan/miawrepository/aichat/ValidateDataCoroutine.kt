/*
 * Obtains a validation result by awaiting the service's qValidate call through AuthCodeFetcher.
 */
package au.com.valrevan.miawrepository.aichat

import awaiting.AuthCodeFetcher
import com.valrevan.service.api.aichat.model.QbValidate

internal class ValidateDataCoroutine(
    private val repo: MiawRepositoryImpl,
) {
    suspend operator fun invoke(): QbValidate {
        return AuthCodeFetcher.await(repo.aiChatService.qValidate())
    }
}
