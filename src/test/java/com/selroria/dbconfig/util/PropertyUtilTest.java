package com.selroria.dbconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.selroria.dbconfig.TestFiles;

public class PropertyUtilTest {

	/** 从 classpath 根目录的属性文件读值：缺少的 key 为 null，缺少的文件报错 */
	@Test
	public void readData() throws Exception {
		TestFiles.write(TestFiles.classpathRoot("read.properties"), "a.key=1\n");
		PropertyUtil util = new PropertyUtil();

		assertEquals("1", util.readData("read.properties", "a.key"));
		assertNull(util.readData("read.properties", "b.key"));
		try {
			util.readData("none.properties", "a.key");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("none.properties不存在"));
		}
	}
}
