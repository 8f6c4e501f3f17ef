/*
 * Enumerates the two database kinds a data source can have, each carrying a string constant taken
 * from GetDataSourcesFromIni.
 */
package com.selroria.dbconfig.database.bean;

import com.selroria.dbconfig.ini.GetDataSourcesFromIni;

/**
 * 数据库类型
 */
public enum DBTYPE {

	MYSQL(GetDataSourcesFromIni.MYSQL),
	MONGODB(GetDataSourcesFromIni.MONGODB);

	private String value;

	private DBTYPE(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
