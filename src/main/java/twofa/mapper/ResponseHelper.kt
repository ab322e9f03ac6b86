package twofa.mapper

/** The service error response helper under the name the card repository imports it by. */
typealias ResponseHelper = com.valrevan.service.api.ErrorResponseHelper
