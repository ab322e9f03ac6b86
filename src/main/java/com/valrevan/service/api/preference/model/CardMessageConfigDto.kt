package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The stored configuration of the dashboard card messages, as the preference service returns it.
 * No caller reads its fields yet.
 */
@Keep
class CardMessageConfigDto : Serializable
