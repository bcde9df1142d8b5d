package config;

import java.net.URI;

import app.net.urls.a_2;

/**
 * Holds the base, stream and events URIs.
 */
public abstract class EndpointConfig {

    /**
     * All three start null until a subclass assigns them.
     */
    protected URI baseUri, streamUri, eventsUri;

    public abstract a_2 createHttpConfig();

}
