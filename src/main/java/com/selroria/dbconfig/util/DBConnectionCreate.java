package com.selroria.dbconfig.util;

import com.selroria.dbconfig.database.bean.DataSource;

public class DBConnectionCreate {

	public static final String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
	public static final String SQLSERVER_DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

	
	public static String getUrl(DataSource ds) {
		StringBuilder dburl = new StringBuilder("jdbc:");
		// The URL always uses the MySQL scheme, whatever database the DataSource holds.
		dburl.append("mysql://");
		dburl.append(ds.getHost());
		dburl.append("/");
		dburl.append(ds.getDbName());
		dburl.append("?useUnicode=true&characterEncoding=UTF-8&zeroDateTimeBehavior=convertToNull&useOldAliasMetadataBehavior=true");
		return dburl.toString();
	}
	

}
