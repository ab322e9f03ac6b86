// Stands for com.google.android.gms.common.api.ApiException and Status (play-services-basement): their renamed getters.
package com.google.android.gms.common.api

/** ApiException.getStatus under its renamed name. */
fun ApiException.a(): Status = status

/** Status.getStatusCode under its renamed name. */
fun Status.h(): Int = statusCode
