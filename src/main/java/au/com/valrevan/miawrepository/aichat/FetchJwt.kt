package au.com.valrevan.miawrepository.aichat

import com.valrevan.service.api.aichat.model.JwtResponse
import logging.Logger
import rxbridge.awaitSingle

/**
 * Suspends until the jwt source yields its value, logs that it arrived, then returns it.
 */
internal suspend fun fetchJwt(repository: MiawRepositoryImpl): JwtResponse {
    val response = awaitSingle(repository.aiChatService.getJwt())
    Logger.getInstance().d("Q_MR_4J5 getJwt() response received")
    return response

}
