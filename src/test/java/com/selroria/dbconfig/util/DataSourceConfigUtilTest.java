/*
 * Exercises DataSourceConfigUtil.modifyDataSourceConfig, which rewrites applicationContext.xml and
 * datasource.properties in the classpath root for one application. Before each test the ini is
 * loaded from a file path and both target files are reset, so every test starts from the same XML
 * with two LubanProxoolDataSource beans, an unrelated bean and stale mongo nodes. The checks cover
 * which XML nodes are removed or kept, the generated mongo elements and the exact key order of the
 * properties file.
 */
package com.selroria.dbconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selroria.dbconfig.TestFiles;
import com.selroria.dbconfig.database.bean.DBTYPE;

public class DataSourceConfigUtilTest {

	/**
	 * The two LubanProxoolDataSource beans are matched by class name; keep must survive, and the
	 * stale mongo:mongo and mongo:db-factory nodes must give way to new ones.
	 */
	private static final String BEANS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:mongo=\"http://www.springframework.org/schema/data/mongo\">\n"
			+ "<bean id=\"old1\" class=\"com.selroria.dbconfig.util.LubanProxoolDataSource\"/>\n"
			+ "<bean id=\"old2\" class=\"com.selroria.dbconfig.util.LubanProxoolDataSource\"/>\n"
			+ "<bean id=\"keep\" class=\"java.lang.Object\"/>\n"
			+ "<mongo:mongo id=\"stale\"/>\n<mongo:db-factory id=\"staleFactory\"/>\n</beans>\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Real files in the test classpath root, shared by all tests and overwritten in setUp.
	 */
	private File xml = TestFiles.classpathRoot("applicationContext.xml");
	private File props = TestFiles.classpathRoot("datasource.properties");

	@Before
	public void setUp() throws Exception {
		File ini = folder.newFile("all-luban-subsystem-db-config.ini");
		// App has both database keys plus mongo credentials; Anon has only a mongo database and no
		// credentials.
		TestFiles.write(ini, TestFiles.COMMON + "[App]\nmysql.database = appdb\nmongo.database = mdb\nmongo.db.username = mu\nmongo.db.password = mp\n"
				+ "[Anon]\nmongo.database = adb\n");
		// A direct .ini file path is given here instead of a folder.
		LoadDataSourcesIniFile.getInstanceWithInit(ini.getPath());
		TestFiles.write(xml, BEANS);
		// A key unrelated to data sources, used to show the rewrite drops it.
		TestFiles.write(props, "old.key=1\n");
	}

	/** 改写一个应用的配置：旧的 mongo 节点与 LubanProxoolDataSource bean 被删除，其他 bean 保留；属性文件按顺序只写数据源的 key */
	@Test
	public void rewritesBothFiles() throws Exception {
		DataSourceConfigUtil.getInstance().modifyDataSourceConfig("App", DBTYPE.MYSQL, DBTYPE.MONGODB);

		String text = TestFiles.read(xml);
		// Both old bean classes and both stale nodes, whose ids contain "stale", are gone.
		assertFalse(text, text.contains("LubanProxoolDataSource") || text.contains("stale"));
		assertTrue(text, text.contains("<bean id=\"keep\" class=\"java.lang.Object\"/>"));
		assertEquals(1, text.split("<mongo:mongo ").length - 1);
		// replica-set takes the common mongo.db.host, since App sets no host.
		assertTrue(text, text.contains("<mongo:mongo id=\"mongo\" replica-set=\"mongo-host:27017\">"));
		assertTrue(text, text.contains("<mongo:options connections-per-host=\"10\" threads-allowed-to-block-for-connection-multiplier=\"5\" connect-timeout=\"1000\""));

		List<String> keys = new ArrayList<String>();
		for (String line : TestFiles.read(props).split("\n")) {
			// Skips comment lines, such as the date header Properties.store writes.
			if (!line.startsWith("#")) {
				// The key is everything before the first '='; escaped colons live in the value
				// part.
				keys.add(line.substring(0, line.indexOf('=')));
			}
		}
		// Exactly these keys in this order: old.key is gone and the druid keys come in the same
		// order as MysqlConnectionPool's fields.
		assertEquals(Arrays.asList("mysql.driver", "mysql.url", "mysql.username", "mysql.password", "druid.initialSize", "druid.maxActive",
				"druid.minIdle", "druid.maxWait", "druid.removeAbandoned", "druid.removeAbandonedTimeout", "druid.timeBetweenEvictionRunsMillis",
				"druid.minEvictableIdleTimeMillis", "druid.validationQuery", "druid.testWhileIdle", "druid.testOnBorrow", "druid.testOnReturn",
				"druid.poolPreparedStatements", "druid.maxPoolPreparedStatementPerConnectionSize", "druid.filters"), keys);
		PropertyUtil util = new PropertyUtil();
		// Host comes from the common section and database from [App], followed by fixed connection
		// parameters.
		assertEquals("jdbc:mysql://common-host:3306/appdb?useUnicode=true&characterEncoding=UTF-8&zeroDateTimeBehavior=convertToNull&useOldAliasMetadataBehavior=true",
				util.readData("datasource.properties", "mysql.url"));
		assertEquals("cu", util.readData("datasource.properties", "mysql.username"));
	}

	/** mongo:db-factory 只在用户名不为空时写入用户名和密码 */
	@Test
	public void dbFactoryCredentialsOnlyForNonBlankUsername() throws Exception {
		DataSourceConfigUtil.getInstance().modifyDataSourceConfig("App", DBTYPE.MONGODB);
		// App has mongo.db.username, so username and password attributes are added.
		assertTrue(TestFiles.read(xml).contains("<mongo:db-factory id=\"mongoDbFactory\" dbname=\"mdb\" mongo-ref=\"mongo\" username=\"mu\" password=\"mp\"/>"));

		// Rewrites the same file again; Anon's blank username leaves out both attributes.
		DataSourceConfigUtil.getInstance().modifyDataSourceConfig("Anon", DBTYPE.MONGODB);
		assertTrue(TestFiles.read(xml).contains("<mongo:db-factory id=\"mongoDbFactory\" dbname=\"adb\" mongo-ref=\"mongo\"/>"));
	}

	/** 没有数据源时两个文件都不改 */
	@Test
	public void noSourcesLeavesFilesAlone() throws Exception {
		// No types requested means no sources, so both files must stay byte for byte as setUp
		// wrote them.
		DataSourceConfigUtil.getInstance().modifyDataSourceConfig("App");

		assertEquals(BEANS, TestFiles.read(xml));
		assertEquals("old.key=1\n", TestFiles.read(props));
	}
}
