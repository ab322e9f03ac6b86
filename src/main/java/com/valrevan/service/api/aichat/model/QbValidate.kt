/*
 * Wraps a single nullable QbValidateData payload under the field named data.
 */
package com.valrevan.service.api.aichat.model

data class QbValidate(val data: QbValidateData?)
