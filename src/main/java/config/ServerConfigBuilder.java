package config;

import ao.d_2;

public abstract class ServerConfigBuilder implements d_2<ao.f_2> {

    protected int pollIntervalMillis = 3600000; // 1 hour
    protected int flushIntervalMillis = 300000; // 5 minutes

    /**
     * Sets the poll interval; smaller values are raised to 15 minutes.
     *
     * @param pollIntervalMillis poll interval in milliseconds
     * @return the ServerConfigBuilder
     */
    public ServerConfigBuilder setPollIntervalMillis(int pollIntervalMillis) {
        // Also clamps zero and negatives: 60000 becomes 900000, 7200000 stays.
        this.pollIntervalMillis = Math.max(pollIntervalMillis, 900000); // no less than 15 min
        return this;
    }

    /**
     * Sets the flush interval; smaller values are raised to 5 minutes.
     *
     * @param flushIntervalMillis the flush interval in milliseconds
     * @return the ServerConfigBuilder
     */
    public ServerConfigBuilder setFlushIntervalMillis(int flushIntervalMillis) {
        // Exactly 300000 takes the else branch with the same result; 1000 becomes 300000.
        this.flushIntervalMillis = flushIntervalMillis > 300000 ? flushIntervalMillis : 300000; // no less than 5 min
        return this;
    }

}
