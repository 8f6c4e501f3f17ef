/*
 * Shared fixtures: a common ini text with connection info and mongo pool keys, plus UTF-8 file
 * helpers and a resolver for files in the test classpath root, where PropertyUtil reads and
 * writes.
 */
package com.selroria.dbconfig;

import java.io.File;
import java.nio.file.Files;

import com.selroria.dbconfig.util.PropertyUtil;

/**
 * 测试用的文件读写，以及 Surefire 下的 classpath 根目录 (target/test-classes)
 */
public class TestFiles {

	/** 公共段：连接信息与 mongo 连接池 (没有默认值的 key) */
	public static final String COMMON =
			"[common-connection-info]\nmysql.db.host = common-host:3306\nmysql.db.username = cu\nmysql.db.password = cp\nmongo.db.host = mongo-host:27017\n"
			+ "[common-connectionpooling]\nmongo.connections-per-host = 10\nmongo.threads-allowed-to-block-for-connection-multiplier = 5\n"
			+ "mongo.connect-timeout = 1000\nmongo.max-wait-time = 2000\nmongo.auto-connect-retry = true\nmongo.socket-keep-alive = true\n"
			+ "mongo.socket-timeout = 0\nmongo.slave-ok = true\nmongo.write-number = 1\nmongo.write-timeout = 0\nmongo.write-fsync = true\n";

	public static File classpathRoot(String fileName) {
		// Appends fileName directly to PropertyUtil's classpath string with no separator inserted.
		return new File(new PropertyUtil().getClasspath() + fileName);
	}

	public static void write(File file, String text) throws Exception {
		// Creates the file or truncates an existing one, then writes the text as UTF-8.
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	public static String read(File file) throws Exception {
		// Decodes the whole file as UTF-8, the same charset write uses, so a written text reads
		// back unchanged.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
