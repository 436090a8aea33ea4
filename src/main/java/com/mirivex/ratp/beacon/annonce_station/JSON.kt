/*
 * Holds one shared Jackson mapper that understands Kotlin classes and leaves null properties out,
 * plus a helper that serializes any value and returns null on failure.
 */
package com.mirivex.ratp.beacon.annonce_station

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object JSON {
    val mapper = jacksonObjectMapper().apply {
        setSerializationInclusion(JsonInclude.Include.NON_NULL)
    }

    public fun toString(obj: Any?): String? {
        var str:String? = null
        try {
            str = mapper.writeValueAsString(obj)
        } catch (e: Exception) {
        }
        return str;
    }
}
