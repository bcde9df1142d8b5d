/*
 * Failure outcomes of the get-data listeners: a message, a failed login, refused StatusCheckError
 * values, or a general failure.
 */
package io.weldaria.sdk.utils.enums

sealed class GetDataFailure {
    data class FailureMessage(val message: String) : GetDataFailure()
    data class AuthenticationFailed(val message: String) : GetDataFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : GetDataFailure()
    object GeneralFailure : GetDataFailure()
}
