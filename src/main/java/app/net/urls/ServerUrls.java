/*
 * Bundles the API, websocket and asset URIs given to the constructor; the fields are final and URI
 * is immutable, so an instance never changes.
 */
package app.net.urls;

import java.net.URI;

public final class ServerUrls {
    private final URI apiUrl;
    private final URI websocketUrl;
    private final URI assetUrl;

    public ServerUrls(URI apiUrl, URI websocketUrl, URI assetUrl) {
        this.apiUrl = apiUrl;
        this.websocketUrl = websocketUrl;
        this.assetUrl = assetUrl;
    }

    public URI getAssetUrl() {
        return assetUrl;
    }

    public URI getWebsocketUrl() {
        return websocketUrl;
    }

    public URI getApiUrl() {
        return apiUrl;
    }
}
