package com.selroria.dbconfig.util;

import com.nikhaldimann.inieditor.IniEditor;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析读取 all-luban-subsystem-db-config.ini 文件
 *
 */
public class LoadDataSourcesIniFile {
	//ini格式的文件路径
    public String DEFAULT_SETTING;
    
	private IniEditor iniEditor = new IniEditor();
	private static LoadDataSourcesIniFile instance = null;
	
	/**
	 * 取得 LoadDataSourcesIniFile 实例，默认分析classpath下的 all-luban-subsystem-db-config.ini 文件
	 * @param directoryPath 可以是全路径文件名(包括后缀名)，也可以是父路径
	 * @return LoadDataSourcesIniFile
	 */
	public static LoadDataSourcesIniFile getInstance(String directoryPath) {
		// The first caller's path wins; later paths are ignored until getInstanceWithInit replaces
		// the instance.
		if(instance == null) {
			if(directoryPath != null) {
				// Replaces a pair of backslashes in the text with one slash; single backslashes
				// are left unchanged.
				directoryPath = directoryPath.replace("\\\\", "/");
			}
			instance = new LoadDataSourcesIniFile(directoryPath);
		}
		return instance;
	}
	
	public static LoadDataSourcesIniFile getInstanceWithInit(String directoryPath) {
		if(directoryPath != null) {
			directoryPath = directoryPath.replace("\\\\", "/");
		}
		// Always reloads from the given path, discarding any earlier instance.
		instance = new LoadDataSourcesIniFile(directoryPath);
		return instance;
	}
	
	/**
	 * 取得 LoadDataSourcesIniFile 实例，默认分析classpath下的 all-luban-subsystem-db-config.ini 文件
	 * @return LoadDataSourcesIniFile
	 */
	public static LoadDataSourcesIniFile getInstance() {
		return getInstance(null);
	}
	
	private LoadDataSourcesIniFile(String directoryPath) {
		try {
			if(directoryPath != null) {
				// Only ".ini" or ".INI" endings are taken as a file name; any other value is
				// treated as a directory.
				if(directoryPath.endsWith(".ini") || directoryPath.endsWith(".INI")) {
					File file = new File(directoryPath);
					if(!file.exists() || !file.isFile()) {
						throw new Exception("【" + directoryPath + "】不存在！");
					}
					DEFAULT_SETTING = directoryPath;
				} else {
					if(!directoryPath.endsWith("/")) {
						directoryPath += "/";
					}
					
					File file = new File(directoryPath + "all-luban-subsystem-db-config.ini");
					if(!file.exists() || !file.isFile()) {
						throw new Exception("【" + file.getAbsolutePath() + "】不存在！");
					}
					DEFAULT_SETTING = directoryPath + "all-luban-subsystem-db-config.ini";
				}
			} else {
				URL url = LoadDataSourcesIniFile.class.getClassLoader().getResource("all-luban-subsystem-db-config.ini");
				if (url == null) {
					throw new Exception("classpath下【all-luban-subsystem-db-config.ini】文件不存在！");
				}
				// The resource URL escapes spaces and other characters, so it is decoded to get a
				// usable file path; a plus sign stays a plus sign.
				DEFAULT_SETTING = URLDecoder.decode(url.getFile().replace("+", "%2B"), "utf-8");
			}
			iniEditor.load(DEFAULT_SETTING);
		} catch (Exception e) {
			e.printStackTrace();
			// Every load failure becomes an unchecked exception, so callers of getInstance must
			// expect it.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * 取得配置文档某一section下的已知key对应的值
	 * 
	 * @param section
	 * @param key
	 * @return 值，有可能为null
	 */
	public String getValue(String section, String key) {
		return iniEditor.get(section,key);
	}
	
	public void saveOrUpdate(String section,String key,String value){
		iniEditor.set(section,key,value);
		try {
			// A failed save is reported to the caller; the in-memory value stays changed even
			// though the file was not updated.
			iniEditor.save(DEFAULT_SETTING);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 取得配置文档中含有指定option的所有section
	 * 
	 * @param option
	 * @return List<String> sectionNames
	 */
	public List<String> sectionNames(String option) {
		List<String> sectionNames = new ArrayList<String>();
		List<String> list =  iniEditor.sectionNames();
		for(String section : list) {
			if(iniEditor.hasOption(section, option)) {
				sectionNames.add(section);
			}
		}
		
		return sectionNames;
	}
	
	public List<String> getAllSections(){
		return iniEditor.sectionNames();
	}
}
