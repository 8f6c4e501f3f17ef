/*
 * Covers LoadDataSourcesIniFile: reading values and section lists, writing a value back to disk,
 * and resolving its path argument either as a folder or as an .ini file, with an error when
 * neither exists.
 */
package com.selroria.dbconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selroria.dbconfig.TestFiles;

public class LoadDataSourcesIniFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** 编辑与查询 ini：saveOrUpdate 写回文件，重新加载后可读到 */
	@Test
	public void editAndQuery() throws Exception {
		File file = folder.newFile("apps.ini");
		TestFiles.write(file, "[A]\nmysql.database = a\n[B]\nmongo.database = b\n");
		LoadDataSourcesIniFile ini = LoadDataSourcesIniFile.getInstanceWithInit(file.getPath());

		// Lookup is given "A", while the listings below return lower-cased names.
		assertEquals("a", ini.getValue("A", "mysql.database"));
		// A key absent from a section yields null rather than an error.
		assertNull(ini.getValue("A", "mongo.database"));
		assertEquals(Arrays.asList("a", "b"), ini.getAllSections());
		// Only sections that contain the key are listed.
		assertEquals(Arrays.asList("b"), ini.sectionNames("mongo.database"));

		// saveOrUpdate adds a key the section lacked and writes it to the file.
		ini.saveOrUpdate("A", "mongo.database", "a2");
		// Reloading from disk shows the value was persisted, not just held in memory.
		LoadDataSourcesIniFile reloaded = LoadDataSourcesIniFile.getInstanceWithInit(file.getPath());
		assertEquals("a2", reloaded.getValue("A", "mongo.database"));
		// After the update both sections carry mongo.database.
		assertEquals(Arrays.asList("a", "b"), reloaded.sectionNames("mongo.database"));
	}

	/** ini 可以是目录 (其中的 all-luban-subsystem-db-config.ini) 或 .ini 文件路径；不存在则加载时报错 */
	@Test
	public void loadsDirectoryOrIniPathAndRejectsMissing() throws Exception {
		TestFiles.write(folder.newFile("all-luban-subsystem-db-config.ini"), "[Dir]\nk = d\n");
		// The .INI extension is accepted regardless of case.
		TestFiles.write(folder.newFile("other.INI"), "[File]\nk = f\n");

		assertEquals("d", LoadDataSourcesIniFile.getInstanceWithInit(folder.getRoot().getPath()).getValue("Dir", "k"));
		assertEquals("f", LoadDataSourcesIniFile.getInstanceWithInit(folder.getRoot().getPath() + "/other.INI").getValue("File", "k"));
		// An empty folder and a nonexistent .ini path both fail at load time.
		for (String missing : new String[] { folder.newFolder("empty").getPath(), folder.getRoot().getPath() + "/none.ini" }) {
			try {
				LoadDataSourcesIniFile.getInstanceWithInit(missing);
				fail(missing);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith("不存在！"));
			}
		}
	}
}
