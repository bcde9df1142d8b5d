/*
 * EventFilter that accepts every event, ignoring its bytes and metadata.
 */
package app.rum

import filter.EventFilter

internal class AcceptAllFilter : EventFilter {
    override fun accept(event: ByteArray, metadata: ByteArray?) = true
}
