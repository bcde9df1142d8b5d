/*
 * Abstract default settings that subclasses read and change through these protected fields.
 */
package config;

import ao.d_2;

import com.launchdarkly.sdk.AttributeRef;

import java.util.Set;

public abstract class BaseClientConfig implements d_2<ao.i_2> {

    protected boolean streamingEnabled = false;
    protected int eventCapacity = 100;
    protected int backgroundPollIntervalMillis = 900000;
    protected int connectTimeoutMillis = 30000;
    /**
     * Has no initializer, so it stays null until a subclass sets it.
     */
    protected Set<AttributeRef> privateAttributes;

}
