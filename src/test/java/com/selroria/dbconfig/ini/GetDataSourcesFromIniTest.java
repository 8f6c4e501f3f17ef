/*
 * Checks how GetDataSourcesFromIni turns the loaded ini into DataSource objects: value precedence
 * between application, common and default values, which sections count as applications, and the
 * errors for a missing database or a required common key. Each test writes its ini into a
 * temporary folder and reloads the shared LoadDataSourcesIniFile instance before fetching the
 * getter.
 */
package com.selroria.dbconfig.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selroria.dbconfig.TestFiles;
import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.util.LoadDataSourcesIniFile;

public class GetDataSourcesFromIniTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GetDataSourcesFromIni load(String ini) throws Exception {
		// The file must carry this name, because passing only the folder makes the loader look for
		// all-luban-subsystem-db-config.ini inside it.
		File file = folder.newFile("all-luban-subsystem-db-config.ini");
		TestFiles.write(file, ini);
		// Reloads the shared loader from this folder before the getter is fetched below.
		LoadDataSourcesIniFile.getInstanceWithInit(file.getParent());
		return GetDataSourcesFromIni.getInstance();
	}

	/** 读取一个应用的数据源：应用段的值优先，其次公共段，最后是 ParamKeyUtil 的默认值 */
	@Test
	public void appValueOverCommonOverDefault() throws Exception {
		// Inserts druid keys into the common section and adds an [App] section that overrides
		// initialSize, username and the mongo connect timeout.
		String ini = TestFiles.COMMON.replace("[common-connectionpooling]\n", "[common-connectionpooling]\ndruid.initialSize = 6\ndruid.maxActive = 20\n")
				+ "[App]\nmysql.database = appdb\nmysql.db.username = appuser\ndruid.initialSize = 7\nmongo.database = mdb\nmongo.connect-timeout = 99\n";
		// Here index 0 is mysql and index 1 mongodb, matching the order of the type arguments.
		List<DataSource> sources = load(ini).analysisDataSourceXml("App", DBTYPE.MYSQL, DBTYPE.MONGODB);

		assertEquals(2, sources.size());
		DataSource mysql = sources.get(0);
		// The section header [App] is reported lower-cased.
		assertEquals("app", mysql.getAppName());
		assertEquals("mysql", mysql.getType());
		assertEquals("appdb", mysql.getDbName());
		assertEquals("common-host:3306", mysql.getHost());
		assertEquals("appuser", mysql.getUsername());
		// Password is not in [App], so the common "cp" is used, while username takes the app's
		// "appuser".
		assertEquals("cp", mysql.getPassword());
		assertEquals("7", mysql.getMysqlConnectionPool().getInitialSize());
		assertEquals("20", mysql.getMysqlConnectionPool().getMaxActive());
		// Neither section sets druid.minIdle, so the default 3 applies.
		assertEquals("3", mysql.getMysqlConnectionPool().getMinIdle());

		DataSource mongo = sources.get(1);
		assertEquals("mongodb", mongo.getType());
		assertEquals("mdb", mongo.getDbName());
		assertEquals("mongo-host:27017", mongo.getHost());
		// No mongo username in any section gives an empty string, not null.
		assertEquals("", mongo.getUsername());
		assertEquals("99", mongo.getMongoDBConnectionPool().getConnectTimeout());
		assertEquals("10", mongo.getMongoDBConnectionPool().getConnectionsPerHost());
	}

	/** 读取所有应用：公共段 (不论大小写) 不是应用，缺数据库 key 的类型被跳过；指定应用时缺数据库 key 则报错 */
	@Test
	public void allDataSourcesSkipCommonSectionsAndMissingDatabases() throws Exception {
		// Upper-casing the common section header must not turn it into an application.
		String ini = TestFiles.COMMON.replace("[common-connection-info]", "[COMMON-Connection-Info]")
				+ "[One]\nmysql.database = onedb\n[Two]\nmongo.database = twodb\n[Empty]\nmysql.db.host = h\n";
		GetDataSourcesFromIni getter = load(ini);
		List<DataSource> sources = getter.getAllDataSources();

		// One gives a mysql source, Two a mongodb source and Empty nothing: two in total.
		assertEquals(2, sources.size());
		assertEquals("one", sources.get(0).getAppName());
		assertEquals("mysql", sources.get(0).getType());
		assertEquals("two", sources.get(1).getAppName());
		assertEquals("mongodb", sources.get(1).getType());
		try {
			// Asking explicitly for a type whose database key is absent throws instead of
			// skipping.
			getter.analysisDataSourceXml("One", DBTYPE.MONGODB);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("数据库不能为空"));
		}
	}

	/** 公共段缺少必需的值 (没有默认值) 时报错 */
	@Test
	public void missingCommonValueThrows() throws Exception {
		// Drops the last mongo pool key from the common section; mongo keys have no default to
		// fall back on.
		GetDataSourcesFromIni getter = load(TestFiles.COMMON.replace("mongo.write-fsync = true\n", "") + "[App]\nmysql.database = appdb\n");
		try {
			getter.analysisDataSourceXml("App", DBTYPE.MONGODB);
			fail();
		} catch (Exception e) {
			// The message names the section and key inside the brackets.
			assertEquals("【common-connectionpooling/mongo.write-fsync】不能为空", e.getMessage());
		}
	}
}
