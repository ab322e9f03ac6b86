package app.textoverlay

import au.com.valrevan.utils.file.model.TextOnImageConfiguration
import fu.v_2

interface TextOnImageConfigSource {

    /**
     * Loads the configuration stored in the raw resource configRes.
     */
    fun load(configRes: Int): v_2<TextOnImageConfiguration>
}
