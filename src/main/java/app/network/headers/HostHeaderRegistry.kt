/*
 * Maps lowercased host patterns to sets of header types and answers which types, if any, apply to
 * a URL's host. Every lookup scans all keys with the private matches test and unions the sets of
 * all matching keys, so one host can pick up types from an exact key, a suffix key and `*`
 * together. Keys are normalized both at construction and in addHostHeaderTypes.
 */
package app.network.headers

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import requestheaders.HeaderType
import java.util.Locale

/**
 * Default [HostHeaderLookup] backed by a host → [HeaderType] map.
 *
 * Keys may be exact hosts, `*` or simple suffixes such as `host.example`, matching subdomains
 * like `api.host.example`.
 */
class HostHeaderRegistry(
    hostsWithHeaderTypes: Map<String, Set<HeaderType>>
) : HostHeaderLookup {

    private var hostHeaderTypes: Map<String, Set<HeaderType>> =
        hostsWithHeaderTypes.normalizedHosts()

    override fun headerTypesFor(url: HttpUrl): Set<HeaderType> {
        val host = url.host
        return hostHeaderTypes
            .filterKeys { it matches host }
            .values
            .flatten()
            .toSet()
    }

    override fun matchesHost(url: HttpUrl): Boolean {
        val host = url.host
        return hostHeaderTypes.keys.any { it matches host }
    }

    /**
     * Convenience overload — parses a URL string then delegates to [matchesHost].
     */
    override fun matchesHostString(url: String): Boolean {
        val parsed = url.toHttpUrlOrNull() ?: return false
        return matchesHost(parsed)
    }

    override fun allHeaderTypes(): Set<HeaderType> {
        return hostHeaderTypes.values.flatten().toSet()
    }

    fun addHostHeaderTypes(hostsWithHeaderTypes: Map<String, Set<HeaderType>>) {
        // Map plus replaces the set of a key that is already present instead of merging the two
        // sets.
        hostHeaderTypes = hostHeaderTypes + hostsWithHeaderTypes.normalizedHosts()
    }

    override fun isEmpty(): Boolean = hostHeaderTypes.isEmpty()

    private fun Map<String, Set<HeaderType>>.normalizedHosts(): Map<String, Set<HeaderType>> =
        entries.associate { (host, headerTypes) ->
            host.lowercase(Locale.US) to headerTypes
        }

    /**
     * Suffix keys need a dot boundary: `host.example` matches `api.host.example` but not
     * `myhost.example`.
     */
    private infix fun String.matches(host: String): Boolean =
        this == "*" || this == host || host.endsWith(".$this")
}
