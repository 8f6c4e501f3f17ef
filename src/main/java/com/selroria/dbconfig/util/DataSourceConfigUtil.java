/*
 * Entry point that updates an application's configuration files from the ini file. It reads the
 * data sources once, then hands the same list to the applicationContext.xml updater, which handles
 * MongoDB, and to the datasource.properties updater, which handles MySQL.
 */
package com.selroria.dbconfig.util;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.ini.GetDataSourcesFromIni;

import java.util.List;

/**
 * db工具,修改 application.xml、datasource.properties 配置文件
 */
public class DataSourceConfigUtil {
	
	//单例模式
	private static DataSourceConfigUtil instance = new DataSourceConfigUtil();

	public static DataSourceConfigUtil getInstance() {
		return instance;
	}
	
	private DataSourceConfigUtil(){
		
	}
	
	/**
	 * 从 all-luban-subsystem-db-config.ini 中提取出与 applicationContext.xml、datasource.properties 中数据源有关的数据，并对配置文件进行必须的修改
	 * @param appName 项目名称
	 * @param types 指定需要修改连接的类型 , 如果是 null 则全部修改
	 * @throws Exception
	 */
	public void modifyDataSourceConfig(String appName, DBTYPE... types) throws Exception {
		// A call with no types passes an empty array, so the list is empty and neither file is
		// changed; passing null selects both types.
		List<DataSource> dataSources = GetDataSourcesFromIni.getInstance().analysisDataSourceXml(appName, types);
		ModifyApplicationContextFileUtil.getInstance().modifyApplicationContextXml(dataSources);
		ModifyDataSourcePropertyFileUtil.getInstance().modifyDataSourcePropertyFile(dataSources);
	}
	
}
