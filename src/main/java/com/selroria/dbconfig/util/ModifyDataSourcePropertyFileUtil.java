/*
 * Writes MySQL connection settings and pool settings under the druid. prefix into
 * datasource.properties. For each data source whose type string equals DBTYPE.MYSQL's value, the
 * URL, credentials and pool values are collected into a map keyed by property name, with a
 * separate list fixing the key order. PropertyUtil.writeData then writes them. MongoDB sources are
 * skipped here.
 */
package com.selroria.dbconfig.util;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.database.bean.MysqlConnectionPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 读出、修改、写入 datasource.properties 属性文件工具
 */
public class ModifyDataSourcePropertyFileUtil {
	private static final Logger LOGGER_4_APP_SERVER_FILE = Logger.getLogger("log4appserver");
	private static ModifyDataSourcePropertyFileUtil instance = new ModifyDataSourcePropertyFileUtil();

	public static ModifyDataSourcePropertyFileUtil getInstance() {
		return instance;
	}
	
	private ModifyDataSourcePropertyFileUtil() {
		
	}

	/**
	 * 修改datasource.properties中的数据源信息
	 * @param dataSources
	 * @throws Exception
	 */
	public void modifyDataSourcePropertyFile(List<DataSource> dataSources) throws Exception {
		//document有数据源要配置，执行修改；document没数据源要配置，什么都不进行修改
		if(dataSources != null && dataSources.size() > 0) {
			// Each MySQL source writes the same key names to the same file, so with several of
			// them writeData runs once per source, in list order. A null or empty list writes
			// nothing.
			for(DataSource dataSource : dataSources) {
				if(dataSource.getType() != null && dataSource.getType().equals(DBTYPE.MYSQL.getValue())) {
					updateDatasourceProperties("datasource", dataSource);
					LOGGER_4_APP_SERVER_FILE.info("修改datasource.properties中的配置信息");
				} 				
				//Mongodb的修改放在 ModifyApplicationContextFileUtil 中做
			}
		}
	}
	
	
	/**
	 * 修改属性文件
	 * 
	 * @param propFileName
	 * @param dataSource
	 * @throws Exception
	 */
	private void updateDatasourceProperties(String propFileName, DataSource dataSource) throws Exception {
		//MysqlConnectionPool 不能为空
        MysqlConnectionPool mysqlConnectionPool = dataSource.getMysqlConnectionPool();
        // The URL comes ready-made from the DataSource; the driver class set below is the fixed
        // constant, not a value from the ini file.
        String mysqlUrl = dataSource.getMysqlUrl();
  		String mysqlUsername = dataSource.getUsername();
  		String mysqlPassword = dataSource.getPassword();

		// A HashMap keeps no order, so the list records the order of the 19 keys and is passed to
		// writeData alongside the values; each key must be added to both.
		Map<String,String> map = new HashMap<String,String>();
		List<String> attrNamelist = new ArrayList<String>();
		map.put("mysql.driver", DBConnectionCreate.MYSQL_DRIVER);
		attrNamelist.add("mysql.driver");
		map.put("mysql.url", mysqlUrl);
		attrNamelist.add("mysql.url");
		map.put("mysql.username", mysqlUsername);
		attrNamelist.add("mysql.username");
		map.put("mysql.password", mysqlPassword);
		attrNamelist.add("mysql.password");
		// First use of the pool; a MySQL source without one throws NullPointerException here,
		// before anything is written.
		map.put("druid.initialSize", mysqlConnectionPool.getInitialSize());
		attrNamelist.add("druid.initialSize");
		map.put("druid.maxActive", mysqlConnectionPool.getMaxActive());
		attrNamelist.add("druid.maxActive");
		map.put("druid.minIdle", mysqlConnectionPool.getMinIdle());
		attrNamelist.add("druid.minIdle");
		map.put("druid.maxWait", mysqlConnectionPool.getMaxWait());
		attrNamelist.add("druid.maxWait");
		map.put("druid.removeAbandoned", mysqlConnectionPool.getRemoveAbandoned());
		attrNamelist.add("druid.removeAbandoned");
		map.put("druid.removeAbandonedTimeout", mysqlConnectionPool.getRemoveAbandonedTimeout());
		attrNamelist.add("druid.removeAbandonedTimeout");
		map.put("druid.timeBetweenEvictionRunsMillis", mysqlConnectionPool.getTimeBetweenEvictionRunsMillis());
		attrNamelist.add("druid.timeBetweenEvictionRunsMillis");
		map.put("druid.minEvictableIdleTimeMillis", mysqlConnectionPool.getMinEvictableIdleTimeMillis());
		attrNamelist.add("druid.minEvictableIdleTimeMillis");
		map.put("druid.validationQuery", mysqlConnectionPool.getValidationQuery());
		attrNamelist.add("druid.validationQuery");
		map.put("druid.testWhileIdle", mysqlConnectionPool.getTestWhileIdle());
		attrNamelist.add("druid.testWhileIdle");
		map.put("druid.testOnBorrow", mysqlConnectionPool.getTestOnBorrow());
		attrNamelist.add("druid.testOnBorrow");
		map.put("druid.testOnReturn", mysqlConnectionPool.getTestOnReturn());
		attrNamelist.add("druid.testOnReturn");
		map.put("druid.poolPreparedStatements", mysqlConnectionPool.getPoolPreparedStatements());
		attrNamelist.add("druid.poolPreparedStatements");
		map.put("druid.maxPoolPreparedStatementPerConnectionSize", mysqlConnectionPool.getMaxPoolPreparedStatementPerConnectionSize());
		attrNamelist.add("druid.maxPoolPreparedStatementPerConnectionSize");
		map.put("druid.filters", mysqlConnectionPool.getFilters());
		attrNamelist.add("druid.filters");

		PropertyUtil propertyUtil = new PropertyUtil();
		// Nothing reaches the file until this single call, after all 19 values have been gathered;
		// null values are passed on in the map as they are.
		propertyUtil.writeData("datasource.properties", attrNamelist, map);
		
	}

}
