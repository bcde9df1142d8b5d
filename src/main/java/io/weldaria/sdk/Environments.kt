/*
 * Names four SDK environments as plain enum constants with no data attached.
 */
package io.weldaria.sdk

enum class Environments {
    STAGING,
    SANDBOX,
    TESTING,
    PRODUCTION;
}
