/*
 * Abstract defaults for subclasses: hourly polling, one-second flushing, online mode.
 */
package config;

import ao.d_2;

public abstract class ClientConfig implements d_2<ao.f_2>  {

    protected int pollIntervalMillis = 3600000; // 1 hour

    protected int flushIntervalMillis = 1000;

    protected boolean offlineMode = false;
}
