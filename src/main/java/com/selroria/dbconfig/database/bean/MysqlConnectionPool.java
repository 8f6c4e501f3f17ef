/*
 * Carries the druid pool settings of one mysql data source as raw strings, one field per druid.*
 * key, and the same keys are written to datasource.properties. Each value is resolved from the
 * application section first, then the common section, then a built-in default, so unlike the mongo
 * options a key may be absent from the ini. The field order here matches the druid key order the
 * properties test expects, from initialSize through filters.
 */
package com.selroria.dbconfig.database.bean;

/**
 * MySQL 的 druid 连接池配置
 */
public class MysqlConnectionPool {

	/**
	 * Example of the precedence: common druid.initialSize = 6 and [App] druid.initialSize = 7 give
	 * "7".
	 */
	private String initialSize;
	/**
	 * With druid.maxActive = 20 only in the common section and nothing under [App], the value is
	 * "20".
	 */
	private String maxActive;
	/**
	 * Set by neither section in the precedence test, so it comes from the default and reads "3".
	 */
	private String minIdle;
	private String maxWait;
	private String removeAbandoned;
	private String removeAbandonedTimeout;
	private String timeBetweenEvictionRunsMillis;
	private String minEvictableIdleTimeMillis;
	/**
	 * Stored as query text and written to druid.validationQuery without quoting or checks here.
	 */
	private String validationQuery;
	private String testWhileIdle;
	private String testOnBorrow;
	private String testOnReturn;
	private String poolPreparedStatements;
	private String maxPoolPreparedStatementPerConnectionSize;
	/**
	 * The published configuration yields "stat", written out as druid.filters=stat.
	 */
	private String filters;

	public String getInitialSize() {
		return initialSize;
	}

	public void setInitialSize(String initialSize) {
		this.initialSize = initialSize;
	}

	public String getMaxActive() {
		return maxActive;
	}

	public void setMaxActive(String maxActive) {
		this.maxActive = maxActive;
	}

	public String getMinIdle() {
		return minIdle;
	}

	public void setMinIdle(String minIdle) {
		this.minIdle = minIdle;
	}

	public String getMaxWait() {
		return maxWait;
	}

	public void setMaxWait(String maxWait) {
		this.maxWait = maxWait;
	}

	public String getRemoveAbandoned() {
		return removeAbandoned;
	}

	public void setRemoveAbandoned(String removeAbandoned) {
		this.removeAbandoned = removeAbandoned;
	}

	public String getRemoveAbandonedTimeout() {
		return removeAbandonedTimeout;
	}

	public void setRemoveAbandonedTimeout(String removeAbandonedTimeout) {
		this.removeAbandonedTimeout = removeAbandonedTimeout;
	}

	public String getTimeBetweenEvictionRunsMillis() {
		return timeBetweenEvictionRunsMillis;
	}

	public void setTimeBetweenEvictionRunsMillis(String timeBetweenEvictionRunsMillis) {
		this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
	}

	public String getMinEvictableIdleTimeMillis() {
		return minEvictableIdleTimeMillis;
	}

	public void setMinEvictableIdleTimeMillis(String minEvictableIdleTimeMillis) {
		this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
	}

	public String getValidationQuery() {
		return validationQuery;
	}

	public void setValidationQuery(String validationQuery) {
		this.validationQuery = validationQuery;
	}

	public String getTestWhileIdle() {
		return testWhileIdle;
	}

	public void setTestWhileIdle(String testWhileIdle) {
		this.testWhileIdle = testWhileIdle;
	}

	public String getTestOnBorrow() {
		return testOnBorrow;
	}

	public void setTestOnBorrow(String testOnBorrow) {
		this.testOnBorrow = testOnBorrow;
	}

	public String getTestOnReturn() {
		return testOnReturn;
	}

	public void setTestOnReturn(String testOnReturn) {
		this.testOnReturn = testOnReturn;
	}

	public String getPoolPreparedStatements() {
		return poolPreparedStatements;
	}

	public void setPoolPreparedStatements(String poolPreparedStatements) {
		this.poolPreparedStatements = poolPreparedStatements;
	}

	public String getMaxPoolPreparedStatementPerConnectionSize() {
		return maxPoolPreparedStatementPerConnectionSize;
	}

	public void setMaxPoolPreparedStatementPerConnectionSize(String maxPoolPreparedStatementPerConnectionSize) {
		this.maxPoolPreparedStatementPerConnectionSize = maxPoolPreparedStatementPerConnectionSize;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}
}
