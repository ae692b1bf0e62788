package com.solvilin.client.data.response

import java.io.Serializable

/** How a screen shows an error; the ordinal is what the error infos carry. */
enum class NetworkErrorType {
    /**
     * Ordinals are what is stored, so reordering or inserting entries changes the meaning of
     * existing values.
     */
    NoDataLayout,
    NoResponse,
    NoInternetLayout,
    LogicError,
    NoDataMessage,
    ServerError
}

enum class ServerErrorType {
    RequestTimeOut,
    JsonParsingError,
    UnknownError,
    Cancelled,
    ServerNotResponding;

    /**
     * Returns the constant's name, so renaming a constant changes the reported string.
     */
    fun getErrorType(): String = name
}

data class NetworkErrorInfo(var layoutType: Int, var message: String) : Serializable

data class NetworkContentErrorInfo(var layoutType: Int, var message: String, var title: String) : Serializable

data class NetworkResponseErrorInfo(var layoutType: Int, var message: String) : Serializable

/** Maps an API error to how it is shown: offline, then the error codes as StatsViewModel maps them. */
fun getNetworkErrorInfo(
    errorCode: Int = 0,
    errorMessage: String = "",
    isNetworkAvailable: Boolean = true
): NetworkResponseErrorInfo {
    // Being offline wins over any error code, and the message is fixed.
    if (!isNetworkAvailable) {
        return NetworkResponseErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
    }
    // For example, 4000 gives LogicError (3), 4001 gives NoDataLayout (0), and 0 or any other code
    // gives NoDataMessage (4).
    val layoutType = when (errorCode) {
        4000 -> NetworkErrorType.LogicError.ordinal
        4001 -> NetworkErrorType.NoDataLayout.ordinal
        else -> NetworkErrorType.NoDataMessage.ordinal
    }
    return NetworkResponseErrorInfo(layoutType, errorMessage)
}
