package io.weldaria.sdk.utils.enums

/**
 * How the payment plugin logs the caller in; ServiceCommunication.login sends the chosen kind's keys.
 */
sealed class AuthenticationData {
    data class Jwt(val jwt: String) : AuthenticationData()
    data class Email(val email: String, val tid: String) : AuthenticationData()
    data class Mobile(val mobile: String, val tid: String) : AuthenticationData()
    object UserEnter : AuthenticationData()
    object DeviceLinking : AuthenticationData()
}
