/*
 * Holds one application's connection settings for one database kind, filled from the ini and read
 * when the configuration files are rewritten. The tests read the druid pool from a mysql source
 * and the mongo pool from a mongodb source. The JDBC URL is not stored but derived on demand.
 */
package com.selroria.dbconfig.database.bean;

import com.selroria.dbconfig.util.DBConnectionCreate;

/**
 * 一个应用的一个数据源
 */
public class DataSource {

	/**
	 * Tests expect the lower-cased section name here, so an ini section "App" yields "app".
	 */
	private String appName;
	/**
	 * In the tests this holds "mysql" or "mongodb", not a DBTYPE value.
	 */
	private String type;
	private String dbName;
	private String host;
	private String username;
	private String password;
	private MysqlConnectionPool mysqlConnectionPool;
	private MongoDBConnectionPool mongoDBConnectionPool;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public MysqlConnectionPool getMysqlConnectionPool() {
		return mysqlConnectionPool;
	}

	public void setMysqlConnectionPool(MysqlConnectionPool mysqlConnectionPool) {
		this.mysqlConnectionPool = mysqlConnectionPool;
	}

	public MongoDBConnectionPool getMongoDBConnectionPool() {
		return mongoDBConnectionPool;
	}

	public void setMongoDBConnectionPool(MongoDBConnectionPool mongoDBConnectionPool) {
		this.mongoDBConnectionPool = mongoDBConnectionPool;
	}

	/**
	 * Computed on every call by DBConnectionCreate.getUrl from this object, so nothing is cached
	 * here.
	 */
	public String getMysqlUrl() {
		return DBConnectionCreate.getUrl(this);
	}

	@Override
	public String toString() {
		// StartTest searches printed output for substrings of this exact layout, such as
		// "type=mysql, dbName=luban_be", so field order and separators must stay as they are.
		return "DataSource [appName=" + appName + ", type=" + type + ", dbName=" + dbName + ", host=" + host
				+ ", username=" + username + ", password=" + password + "]";
	}
}
