/*
 * Runs the tool by hand for the LubanBE section: prints its MySQL and MongoDB data sources, then
 * rewrites applicationContext.xml and datasource.properties from the same ini settings, which are
 * parsed a second time inside modifyDataSourceConfig.
 */
package com.selroria.dbconfig.test;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.ini.GetDataSourcesFromIni;
import com.selroria.dbconfig.util.DataSourceConfigUtil;

import java.util.List;

public class Test {

	public static void main(String[] args) throws Exception {
		String appName = "LubanBE";
		List<DataSource> dataSources = GetDataSourcesFromIni.getInstance().analysisDataSourceXml(appName, DBTYPE.MYSQL, DBTYPE.MONGODB);
		System.out.println(dataSources);
		DataSourceConfigUtil.getInstance().modifyDataSourceConfig(appName, DBTYPE.MYSQL, DBTYPE.MONGODB);
	}
}
