/*
 * Remembers the order in which keys were first put and returns keys and entries in that order, so
 * stored files list keys as written.
 */
package com.selroria.dbconfig.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 按写入顺序保存 key 的 Properties，store 时按该顺序写出
 */
public class OrderedProperties extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * A repeated put keeps the key's first position, so putting a, b, a yields a, b.
	 */
	private final Set<Object> keys = new LinkedHashSet<Object>();

	@Override
	public synchronized Object put(Object key, Object value) {
		keys.add(key);
		return super.put(key, value);
	}

	@Override
	public synchronized Enumeration<Object> keys() {
		return Collections.enumeration(keys);
	}

	@Override
	public Set<Map.Entry<Object, Object>> entrySet() {
		Set<Map.Entry<Object, Object>> entries = new LinkedHashSet<Map.Entry<Object, Object>>();
		for (Object key : keys) {
			// Builds a fresh snapshot with current values, so edits to it never reach the table.
			entries.add(new AbstractMap.SimpleEntry<Object, Object>(key, get(key)));
		}
		return entries;
	}
}
