package com.valrevan.service.api.torrimex.model

import com.valrevan.service.api.Dto

/**
 * The service's answer to turning monitoring on or off. The app reads nothing from it beyond its
 * arrival; a refusal comes as an error instead.
 */
class TorriMexOptInOutDto : Dto()
