/*
 * Builds a response of the subclass's first type argument through that type's no-argument
 * constructor, then sets the DTO's error list on it (an empty list when the DTO's is null) and
 * stamps the receive time in epoch milliseconds.
 */
package accountutil

import app.core.TimedResponse
import app.errors8.MessageException
import com.valrevan.service.api.Dto
import logging.Logger2
import java.lang.reflect.ParameterizedType

open class BaseDtoTransformer<T : TimedResponse, P : Dto> {
	private fun createTransformer(): T {
		return try {
			// T is read from the direct superclass's type arguments, so only a subclass that names
			// concrete types can create responses.
			@Suppress("UNCHECKED_CAST")
			(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
				.let { it as Class<T> }
				.newInstance()
		} catch (e: InstantiationException) {
			Logger2.e(e)
			throw IllegalArgumentException("Could not initiate ${javaClass.simpleName}")
		} catch (e: IllegalAccessException) {
			Logger2.e(e)
			throw IllegalArgumentException("Could not initiate ${javaClass.simpleName}")
		}
	}

	@Throws(MessageException::class)
	open fun transform(dto: P): T =
		createTransformer().also {
			it.errorList = dto.errorList ?: emptyList()
			it.timeReceived = System.currentTimeMillis()
		}
}
