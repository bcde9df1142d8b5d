/*
 * Gives DiagnosticsUrlProvider a fixed diagnostics endpoint URL, callable from Java through
 * DiagnosticsEndpoints.
 */
@file:JvmName("DiagnosticsEndpoints")

package app.diagnostics

fun DiagnosticsUrlProvider.getDiagnosticsUrl(): String =
    "https://monitoring.instabug.com/api/sdk/v3/diagnostics"
