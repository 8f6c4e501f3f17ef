/*
 * Checks PropertyUtil reading and writing properties files in the test classpath root, including
 * its errors for an absent file or an absent value.
 */
package com.selroria.dbconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.selroria.dbconfig.TestFiles;

public class PropertyUtilTest {

	/** 从 classpath 根目录的属性文件读值：缺少的 key 为 null，缺少的文件报错 */
	@Test
	public void readData() throws Exception {
		TestFiles.write(TestFiles.classpathRoot("read.properties"), "a.key=1\n");
		PropertyUtil util = new PropertyUtil();

		assertEquals("1", util.readData("read.properties", "a.key"));
		// An absent key gives null, unlike an absent file below.
		assertNull(util.readData("read.properties", "b.key"));
		try {
			util.readData("none.properties", "a.key");
			fail();
		} catch (Exception e) {
			// The message includes the file name followed by 不存在.
			assertTrue(e.getMessage(), e.getMessage().contains("none.properties不存在"));
		}
	}

	/** 要写入的 key 在 map 中没有值时报错，原文件保持不变 */
	@Test
	public void writeDataKeepsFileWhenValueMissing() throws Exception {
		TestFiles.write(TestFiles.classpathRoot("keep.properties"), "a.key=1\n");
		try {
			// b.key is listed for writing but has no value in the map, so writeData throws.
			new PropertyUtil().writeData("keep.properties", Arrays.asList("a.key", "b.key"), Collections.singletonMap("a.key", "2"));
			fail();
		} catch (Exception e) {
			// Nothing is written, not even the valid a.key=2: the file keeps its old content.
			assertEquals("a.key=1\n", TestFiles.read(TestFiles.classpathRoot("keep.properties")));
		}
	}
}
