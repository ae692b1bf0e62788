package com.solvilin.client.data.response

import java.io.Serializable

/** The envelope of every answer of the studio's API. */
data class NetworkResponse<T>(
    var success: Boolean = false,
    var data: T? = null,
    var errorCode: Int? = null,
    var message: String? = null
) : Serializable

/** The body of an HTTP error of the studio's API. */
data class ErrorInfo(val message: String) : Serializable
