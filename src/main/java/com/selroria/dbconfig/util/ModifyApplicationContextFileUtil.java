/*
 * Rewrites the MongoDB part of the Spring applicationContext.xml found under PropertyUtil's
 * classpath directory. The file is parsed with dom4j, and old Spring Data MongoDB elements and
 * LubanProxoolDataSource beans are removed from the root's direct children. A mongo:mongo and a
 * mongo:db-factory element are then appended for each MongoDB source, and the whole document is
 * written back over the same file. MySQL sources are left to ModifyDataSourcePropertyFileUtil.
 */
package com.selroria.dbconfig.util;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.database.bean.MongoDBConnectionPool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 读出、修改、写入 applicationContext.xml 配置文件工具
 */
public class ModifyApplicationContextFileUtil {
	private static final Logger LOGGER_4_APP_SERVER_FILE = Logger.getLogger("log4appserver");
	/**
	 * Fully qualified class name, matched exactly against each bean's class attribute when the old
	 * MySQL beans are removed.
	 */
	private static final String LUBAN_PROXOOL_DATASOURCE = LubanProxoolDataSource.class.getName();
	private static ModifyApplicationContextFileUtil instance = new ModifyApplicationContextFileUtil();

	public static ModifyApplicationContextFileUtil getInstance() {
		return instance;
	}
	
	private ModifyApplicationContextFileUtil() {
		
	}

	/**
	 * 修改applicationContext中的数据源信息
	 * @param dataSources
	 * @throws Exception
	 */
	public void modifyApplicationContextXml(List<DataSource> dataSources) throws Exception {
		// The file is read even when there is nothing to change, so a missing or malformed file
		// makes the call fail either way.
		Document springDoc = getDocument("applicationContext.xml");
		Element root = springDoc.getRootElement();
		//document有数据源要配置，执行修改；document没数据源要配置，什么都不进行修改
		if(dataSources != null && dataSources.size() > 0) {
			//先删除原有的datasource配置
            deletePreviousMongodbNodes(root);
			deletePreviousMysqlNodes(root);
			
			// Runs only after both removals, so repeated runs replace the old elements instead of
			// piling them up; when the list holds only MySQL sources, the old mongo elements are
			// still removed and none are added back.
			for(DataSource dataSource : dataSources) {
				// The type is matched as a string against DBTYPE.MONGODB's value; a source with a
				// null type is skipped.
				if(dataSource.getType() != null && dataSource.getType().equals(DBTYPE.MONGODB.getValue())) {
					addMongodbSessionFactory(root, dataSource);
				}
				//Mysql的修改在 ModifyDataSourcePropertyFileUtil 中做
			}

			writeXmlFile(springDoc, "applicationContext.xml");
			LOGGER_4_APP_SERVER_FILE.info("修改ApplicationContext.xml中的数据源信息");
		} else {
			LOGGER_4_APP_SERVER_FILE.info("ApplicationContext.xml中的数据源信息没有做任何修改");
		}
	}
	
	
	/**
	 * 写入数据
	 * 
	 * @param doc
	 * @param fileName
	 * @throws Exception
	 */
	private void writeXmlFile(Document doc, String fileName) throws Exception {
        // FileOutputStream truncates the existing file before anything is written. Escaping is
        // turned off, so text content goes out as stored, without & or < being turned into
        // entities.
        String url = new PropertyUtil().getClasspath() + fileName;
        XMLWriter writer = null;
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("UTF-8");
        format.setIndent(true);
        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(url),"UTF-8"));
        try {
            writer = new XMLWriter(output,format);
            writer.setEscapeText(false);
            writer.write(doc);
            output.flush();
        } finally {
            output.close();
        }
        writer.close();
    }
	
	/**
	 * 读取xml文件
	 * 
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	private Document getDocument(String fileName) throws Exception {
		// The path is PropertyUtil's classpath directory and the file name joined by plain string
		// concatenation, the same way writeXmlFile builds it.
		String url = new PropertyUtil().getClasspath() + fileName;
        SAXReader reader = new SAXReader();
        File file = new File(url);
        return reader.read(file);
    }

	
	/**
	 * 配置文件中添加或更新mongodb的节点
	 * 
	 * @param root
	 * @param dataSource
	 */
	private void addMongodbSessionFactory(Element root, DataSource dataSource) {
        // Appends rather than updates: each call adds a new element with id "mongo", and the
        // db-factory below refers to it by that id through mongo-ref.
        Element mongo = root.addElement("mongo:mongo");
        mongo.addAttribute("id", "mongo");
        mongo.addAttribute("replica-set", dataSource.getHost());
        // A MongoDB source must carry a pool; a null pool throws NullPointerException when its
        // first option is read.
        MongoDBConnectionPool mongoDBConnectionPool = dataSource.getMongoDBConnectionPool();
        mongo.addElement("mongo:options")
            .addAttribute("connections-per-host", mongoDBConnectionPool.getConnectionsPerHost())
        	.addAttribute("threads-allowed-to-block-for-connection-multiplier", mongoDBConnectionPool.getThreadsAllowedToBlockForConnectionMultiplier())
        	.addAttribute("connect-timeout", mongoDBConnectionPool.getConnectTimeout())
        	.addAttribute("max-wait-time", mongoDBConnectionPool.getMaxWaitTime())
        	.addAttribute("auto-connect-retry", mongoDBConnectionPool.getAutoConnectRetry())
        	.addAttribute("socket-keep-alive", mongoDBConnectionPool.getSocketKeepAlive())
        	.addAttribute("socket-timeout", mongoDBConnectionPool.getSocketTimeout())
        	.addAttribute("slave-ok", mongoDBConnectionPool.getSlaveOk())
        	.addAttribute("write-number", mongoDBConnectionPool.getWriteNumber())
        	.addAttribute("write-timeout", mongoDBConnectionPool.getWriteTimeout())
        	.addAttribute("write-fsync", mongoDBConnectionPool.getWriteFsync());
        Element dbfactory = root.addElement("mongo:db-factory").addAttribute("id", "mongoDbFactory").addAttribute("dbname", dataSource.getDbName()).addAttribute("mongo-ref", "mongo");
        // Credentials are written only when the username has a non-whitespace character; otherwise
        // the factory element gets no username or password attribute.
        if(dataSource.getUsername() != null && dataSource.getUsername().trim().length() > 0) {
	        dbfactory.addAttribute("username", dataSource.getUsername()).addAttribute("password", dataSource.getPassword()); 
        }
    }
	
	
	/**
	 * 删除原有的 mongo 数据源配置
	 * 
	 * @param root
	 */
	private void deletePreviousMongodbNodes(Element root) {
		// Only direct children of root are removed, and only when their local name is mongo or
		// db-factory and their namespace is the Spring Data MongoDB schema; an element with the
		// same local name in another namespace stays.
		List<String> delTags = new ArrayList<String>();
		delTags.add("mongo");
		delTags.add("db-factory");
		// dom4j returns a list of its own here, so removing from root while walking it skips no
		// element.
		List<Element> tagList = root.elements();
		if(tagList != null) {
			for(Element e : tagList) {
				if(delTags.contains(e.getName()) && "http://www.springframework.org/schema/data/mongo".equals(e.getNamespaceURI())) {
					root.remove(e);
				}
			}
		}
	}
	
	/**
	 * 删除原有的 datasource 配置
	 * 
	 * @param root
	 */
	private void deletePreviousMysqlNodes(Element root) {
		List<String> valueList = new ArrayList<String>();
		valueList.add(LUBAN_PROXOOL_DATASOURCE);
		deleteBeanElement(root, "class", valueList);
		
	}
	
	/**
	 * 删除指定class或id值的bean元素
	 * 
	 * @param root
	 * @param attr
	 * @param attrValue
	 */
	private Element deleteBeanElement(Element root, String attr, List<String> attrValue) {
		// Only direct bean children are checked; a bean without the attribute gives null, which is
		// not in the list, so that bean is kept.
		Iterator<Element> beanIterator = root.elementIterator("bean");
        while (beanIterator.hasNext()) {
        	Element bean = beanIterator.next();
            if(attrValue.contains(bean.attributeValue(attr))) {
        	    root.remove(bean);
            }
        }
        return root;
	}
	
	/**
	 * 添加一个属性
	 * @param nameValue
	 * @param value
	 * @param parent
	 * @return
	 */
	private Element addProperty(String nameValue, String value, Element parent) {
        Element e = parent.addElement("property");
        e.addAttribute("name", nameValue);
        e.addAttribute("value", value);
        return e;
    }

}
