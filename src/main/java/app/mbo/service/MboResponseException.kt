/*
 * Failure that carries a message together with the response DTO.
 */
package app.mbo.service

import au.com.valrevan.mbo.service.api.MboDto

import com.valrevan.service.api.exception.MacServiceThrowable

class MboResponseException(message: String, private val dto: MboDto?) : MacServiceThrowable(message)
