/*
 * Reads database settings from the ini file through LoadDataSourcesIniFile and turns them into
 * DataSource objects, at most one per application section and database type. For each type, the
 * shared sections ParamKeyUtil.COMMON_CONN and COMMON_POOL are read first into a positional list:
 * database name, then connection values, then pool values. Each application section is read into a
 * list with the same layout, its null entries are filled from the shared list at the same index,
 * and ParamKeyUtil builds the DataSource. analysisDataSourceXml requires a database name for every
 * requested type, while getAllDataSources skips any type a section has no name for.
 */
package com.selroria.dbconfig.ini;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.util.LoadDataSourcesIniFile;
import com.selroria.dbconfig.util.ParamKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分析 all-luban-subsystem-db-config.ini 文件，并返回数据源列表
 */
public class GetDataSourcesFromIni {
	
	public static final String MYSQL = "mysql";
	public static final String MONGODB = "mongodb";

	//单例模式
	private static GetDataSourcesFromIni instance = new GetDataSourcesFromIni();
	
	private GetDataSourcesFromIni() {
		
	}
	
	public static GetDataSourcesFromIni getInstance() {
		return instance;
	}
	
	/**
	 * Passes the path on to LoadDataSourcesIniFile.getInstance, which uses it only when no loader
	 * exists yet; once one has been built, the path is ignored and the file already loaded stays
	 * in use.
	 */
	public static GetDataSourcesFromIni getInstance(String directoryPath) {
		LoadDataSourcesIniFile.getInstance(directoryPath);
		return instance;
	}
	
	/**
	 * 解析读取 all-luban-subsystem-db-config.ini 文件，并取得将要配置到application.xml、datasource.properties文件中的数据源列表
	 * 
	 * @param appNames
	 * @param needAll 是否需要取得所有值
	 * @param types
	 * @return
	 * @throws Exception
	 */
	private List<DataSource> getDataSourceXml(List<String> appNames, boolean needAll, DBTYPE[] types) throws Exception {
		// A null array selects both types, but an empty one, as from a varargs call with no types,
		// leaves the loops with no work and yields an empty list.
		if(types == null) {
			types = new DBTYPE[]{DBTYPE.MYSQL,DBTYPE.MONGODB};
		}
		Map<DBTYPE,List<String>> commonListMap = new HashMap<DBTYPE, List<String>>();
		for(DBTYPE type : types) {
			commonListMap.put(type, getConnectionList(null, type, false));
		}
		List<DataSource> result = new ArrayList<DataSource>();
		for(String appName : appNames) {
			for(DBTYPE type : types) {
				List<String> conns = getConnectionList(appName, type, needAll);
				if(!conns.isEmpty()) {
					List<String> common_conns = commonListMap.get(type);
					// Both lists follow the same key order, so index i is the same setting in
					// each. Example: app list ["orders", null, "root"] with shared list ["",
					// "hostA", "admin"] becomes ["orders", "hostA", "root"]. Only null is
					// replaced; an empty string from the app section is kept.
					for(int i = 0; i < conns.size(); i++) {
						if(conns.get(i) == null) {
							conns.set(i, common_conns.get(i));
						}
					}
					DataSource dataSource = ParamKeyUtil.getInstance().getDataSource(type, conns);
					dataSource.setAppName(appName.toLowerCase());
					result.add(dataSource);
				}
			}
		}
		
		return result;
	}
	
	private List<String> getConnectionList(String appName, DBTYPE type, boolean needDb) throws Exception {
		boolean common = appName == null;
		List<String> result = new ArrayList<String>();
		//获取数据库名
		if(!common) {
			String db = getValue(appName, ParamKeyUtil.getInstance().getDatabaseKeys(type), needDb ? "数据库不能为空" : null);
			if(!needDb && db == null) {
				return result;
			}
			result.add(db);
		} else {
			// Placeholder that keeps index 0 aligned with the app lists; it is never copied,
			// because an app list that reaches the filling step always has a non-null database
			// name.
			result.add("");
		}
		
		//获取连接信息
		List<String[]> connList = ParamKeyUtil.getInstance().getConnectionKeys(type);
		// App sections pass a null error, so getValue returns the raw value and the default in
		// conns[1] is not applied; those gaps stay null for getDataSourceXml to fill. Shared
		// sections fall back to conns[1] and throw only when it is null as well.
		String sectionName = common ? ParamKeyUtil.COMMON_CONN : appName;
		String error = common ? "不能为空" : null;
		for(String[] conns : connList) {
			String value = getValue(sectionName, conns[0], error, conns[1]);
			result.add(value);
		}
		
		//获取连接配置信息
		List<String[]> connConfigList = ParamKeyUtil.getInstance().getConnectionConfigKeys(type);
		sectionName = common ? ParamKeyUtil.COMMON_POOL : appName;
		error = common ? "不能为空" : null;
		for(String[] conns : connConfigList) {
			String value = getValue(sectionName, conns[0], error, conns[1]);
			result.add(value);
		}
		
		return result;
	}
	
	
	private String getValue(String appName, String key, String error) throws Exception {
		return getValue(appName, key, error, null);
	}
	
	/**
	 * With a null error the stored value is returned as is, null or empty included. With an error,
	 * a missing or empty value gives defaultValue, or, when there is none, an exception whose
	 * message is "【section/key】" followed by the error.
	 */
	private String getValue(String appName, String key, String error, String defaultValue) throws Exception {
		String value = LoadDataSourcesIniFile.getInstance().getValue(appName, key);
		
		if((value == null || value.length() == 0) && error != null) {
			if(defaultValue != null) {
				return defaultValue;
			} else {
				throw new Exception("【" + appName + "/" + key + "】" + error);
			}
		}
		return value;
	}
	
	/**
	 * 解析读取 all-luban-subsystem-db-config.ini 文件，并取得将要配置到application.xml、datasource.properties文件中的数据源列表
	 * 
	 * @param appName
	 * @param types
	 * @return
	 * @throws Exception
	 */
	public List<DataSource> analysisDataSourceXml(String appName, DBTYPE... types) throws Exception {
		List<String> appNames = new ArrayList<String>();
		appNames.add(appName);
		return getDataSourceXml(appNames, true, types);
	}
	
	/**
	 * 取得配置文件中所有appName的数据源
	 * @return
	 * @throws Exception
	 */
	public List<DataSource> getAllDataSources() throws Exception {
		List<String> appNames = new ArrayList<String>();
		List<String> sectionNames = LoadDataSourcesIniFile.getInstance().getAllSections();
		if(sectionNames != null) {
			for(String sectionName : sectionNames) {
				if(!ParamKeyUtil.COMMON_CONN.equalsIgnoreCase(sectionName) && !ParamKeyUtil.COMMON_POOL.equalsIgnoreCase(sectionName)) {
					appNames.add(sectionName);
				}
			}
		}
		return getDataSourceXml(appNames, false, null);
	}

}
