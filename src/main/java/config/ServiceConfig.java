/*
 * Abstract settings holder; only timeoutMillis gets an explicit default, 10 seconds.
 */
package config;

import ao.d_2;

public abstract class ServiceConfig implements d_2<ao.j> {

    protected int timeoutMillis = 10000;
    protected boolean loggingEnabled;
    protected String appName;
    protected String appVersion;

}
