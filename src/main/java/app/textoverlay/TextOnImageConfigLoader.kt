/*
 * Loads a text-on-image configuration from a raw resource at subscription, on the given scheduler,
 * deserializing the resource text with the injected Serializer. Any failure while reading or
 * parsing yields a default-constructed configuration instead of an error.
 */
package app.textoverlay

import android.content.Context
import au.com.valrevan.utils.file.model.TextOnImageConfiguration
import fu.u_2
import serialization2.Serializer
import io.reactivex.Single

internal class TextOnImageConfigLoader(
    private val context: Context,
    private val serializer: Serializer,
    private val ioScheduler: u_2
) : TextOnImageConfigSource {

    override fun load(configRes: Int): Single<TextOnImageConfiguration> =
        Single.fromCallable { readConfig(configRes) }
            .onErrorReturn(::fallbackConfig)
            .subscribeOn(ioScheduler)

    private fun readConfig(configRes: Int): TextOnImageConfiguration {
        // use closes the reader even when reading throws.
        val configText = context.resources.openRawResource(configRes)
            .bufferedReader()
            .use { it.readText() }
        return serializer.deserialize(TextOnImageConfiguration::class.java, configText)
    }

    private fun fallbackConfig(error: Throwable): TextOnImageConfiguration = TextOnImageConfiguration()
}
