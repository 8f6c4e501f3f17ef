/*
 * Carries the mongo connection-pool options of one data source as raw text, one field per mongo.*
 * ini key, later emitted as attributes of the mongo:options element. Values are never parsed here,
 * so "true", "0" or a malformed number all pass through unchanged. These keys have no defaults: if
 * one is absent from the common section, loading fails, as the write-fsync test shows.
 */
package com.selroria.dbconfig.database.bean;

/**
 * MongoDB 的连接池配置 (mongo:options)
 */
public class MongoDBConnectionPool {

	/**
	 * From mongo.connections-per-host; the common section's "10" reaches the XML as
	 * connections-per-host="10".
	 */
	private String connectionsPerHost;
	/**
	 * Written as threads-allowed-to-block-for-connection-multiplier, directly after
	 * connections-per-host in the generated options element.
	 */
	private String threadsAllowedToBlockForConnectionMultiplier;
	/**
	 * An application section overrides the common value: mongo.connect-timeout = 99 under [App]
	 * yields "99" instead of "1000".
	 */
	private String connectTimeout;
	private String maxWaitTime;
	private String autoConnectRetry;
	private String socketKeepAlive;
	private String socketTimeout;
	private String slaveOk;
	private String writeNumber;
	private String writeTimeout;
	private String writeFsync;

	public String getConnectionsPerHost() {
		return connectionsPerHost;
	}

	public void setConnectionsPerHost(String connectionsPerHost) {
		this.connectionsPerHost = connectionsPerHost;
	}

	public String getThreadsAllowedToBlockForConnectionMultiplier() {
		return threadsAllowedToBlockForConnectionMultiplier;
	}

	public void setThreadsAllowedToBlockForConnectionMultiplier(String threadsAllowedToBlockForConnectionMultiplier) {
		this.threadsAllowedToBlockForConnectionMultiplier = threadsAllowedToBlockForConnectionMultiplier;
	}

	public String getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(String connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public String getMaxWaitTime() {
		return maxWaitTime;
	}

	public void setMaxWaitTime(String maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	public String getAutoConnectRetry() {
		return autoConnectRetry;
	}

	public void setAutoConnectRetry(String autoConnectRetry) {
		this.autoConnectRetry = autoConnectRetry;
	}

	public String getSocketKeepAlive() {
		return socketKeepAlive;
	}

	public void setSocketKeepAlive(String socketKeepAlive) {
		this.socketKeepAlive = socketKeepAlive;
	}

	public String getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(String socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public String getSlaveOk() {
		return slaveOk;
	}

	public void setSlaveOk(String slaveOk) {
		this.slaveOk = slaveOk;
	}

	public String getWriteNumber() {
		return writeNumber;
	}

	public void setWriteNumber(String writeNumber) {
		this.writeNumber = writeNumber;
	}

	public String getWriteTimeout() {
		return writeTimeout;
	}

	public void setWriteTimeout(String writeTimeout) {
		this.writeTimeout = writeTimeout;
	}

	public String getWriteFsync() {
		return writeFsync;
	}

	public void setWriteFsync(String writeFsync) {
		this.writeFsync = writeFsync;
	}
}
