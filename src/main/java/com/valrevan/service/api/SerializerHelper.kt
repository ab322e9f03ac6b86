/*
 * Builds a Gson-backed Serializer that can write and read Throwable values polymorphically. A
 * RuntimeTypeAdapterFactory stores a class label in a "poly_type" JSON field and uses that label
 * on read to pick BusinessMacServiceThrowable, MacServiceThrowable or plain Throwable. A
 * MultiOptionalTypeAdapterFactory is registered after it. Each getSerializer call creates a new
 * Gson instance.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.google.RuntimeTypeAdapterFactory
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory

import com.google.gson.GsonBuilder
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable

import serialization2.GsonSerializer
import serialization2.Serializer

object SerializerHelper {

    fun getSerializer(): Serializer {

        // Throwable itself is registered as well, so a plain Throwable is written with the label
        // "Throwable" and read back as that base type.
        val pillerThrowableTypeAdapter =
            RuntimeTypeAdapterFactory.of<Throwable>(
                Throwable::class.java,
                "poly_type"
            )
                .registerSubtype<BusinessMacServiceThrowable>(
                    BusinessMacServiceThrowable::class.java,
                    "BusinessMacServiceThrowable"
                ).registerSubtype<MacServiceThrowable>(MacServiceThrowable::class.java, "MacServiceThrowable")
                .registerSubtype(Throwable::class.java, "Throwable")

        return GsonSerializer(
            GsonBuilder().registerTypeAdapterFactory(pillerThrowableTypeAdapter)
                .registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory()).create()
        )
    }

}
