/*
 * Declares loading a text-on-image configuration from a resource id as a Single.
 */
package app.textoverlay

import au.com.valrevan.utils.file.model.TextOnImageConfiguration
import io.reactivex.Single

interface TextOnImageConfigSource {

    fun load(configRes: Int): Single<TextOnImageConfiguration>
}
