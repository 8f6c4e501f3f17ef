/*
 * Runs the program's main entry end to end against the published ini and the published
 * configuration files. Copies of applicationContext.xml and datasource.properties are placed in
 * the classpath root first, since that is where the rewritten files are read back, and standard
 * output is captured to check the printed data sources.
 */
package com.selroria.dbconfig.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import com.selroria.dbconfig.TestFiles;
import com.selroria.dbconfig.util.LoadDataSourcesIniFile;

public class StartTest {

	/** 启动：Test.main 读取发布的 ini，打印 LubanBE 的数据源，并改写两个配置文件 */
	@Test
	public void mainPrintsLubanBEAndRewritesBothFiles() throws Exception {
		for (String name : new String[] { "applicationContext.xml", "datasource.properties" }) {
			// REPLACE_EXISTING lets repeated runs overwrite copies rewritten by an earlier run.
			Files.copy(new File("src/main/resources/" + name).toPath(), TestFiles.classpathRoot(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Passing null loads the published ini rather than a test file.
		LoadDataSourcesIniFile.getInstanceWithInit(null);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush on and UTF-8 encoding, so the captured bytes decode with the same charset
		// below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			com.selroria.dbconfig.test.Test.main(new String[0]);
		} finally {
			// Restored in finally so a failing main does not leave System.out redirected for later
			// tests.
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("type=mysql, dbName=luban_be, host=localhost:3306, username=root"));
		assertTrue(text, text.contains("type=mongodb, dbName=luban_be, host=localhost:27017"));

		String xml = TestFiles.read(TestFiles.classpathRoot("applicationContext.xml"));
		// Splitting on the element start and subtracting one counts its occurrences: exactly one
		// mongo element must remain.
		assertEquals(1, xml.split("<mongo:mongo ").length - 1);
		assertTrue(xml, xml.contains("<mongo:options connections-per-host=\"10\""));
		assertTrue(xml, xml.contains("<mongo:db-factory id=\"mongoDbFactory\" dbname=\"luban_be\" mongo-ref=\"mongo\"/>"));
		String props = TestFiles.read(TestFiles.classpathRoot("datasource.properties"));
		// Colons appear as \: because Properties.store escapes them.
		assertTrue(props, props.contains("mysql.url=jdbc\\:mysql\\://localhost\\:3306/luban_be?"));
		assertTrue(props, props.contains("druid.filters=stat"));
	}
}
