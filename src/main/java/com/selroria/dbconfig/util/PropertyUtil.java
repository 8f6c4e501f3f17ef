package com.selroria.dbconfig.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**  
 * 配置文件操作工具类
 * 
 */
public class PropertyUtil {

    /**  
     * 读取配置文件
     * @param fileName
     * @param key
     * @return
     * @throws Exception  
     */
    public String readData(String fileName, String key) throws Exception {
        String filePath = getClasspath() + fileName;

        String value = "";
        InputStream in = null;

        try {

            File file = new File(filePath);
            if (!file.exists()) {
                // Files are looked up only in the classpath root directory, not inside jars.
                throw new Exception("classpath下" + fileName + "不存在！");
            }

            Properties props = new Properties();
            in = new BufferedInputStream(new FileInputStream(filePath));
            props.load(in);
            // Returns null when the key is missing, not the initial empty string.
            value = props.getProperty(key);

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage(), e);
        } finally {
            if (in != null) {
                in.close();
            }
        }

        return value;
    }

    /**
     * 写配置文件
     * @param fileName 文件名
     * @param attrNamelist 要写入的key
     * @param map 该配置文件中的所有key-value，<key,value>
     * @throws Exception
     */
    public void writeData(String fileName, List<String> attrNamelist, Map<String, String> map) throws Exception {

        OutputStream fos = null;
        String filePath = getClasspath() + fileName;

        try {

            // OrderedProperties keeps keys in insertion order, so the file is written in the order
            // of attrNamelist.
            Properties prop = new OrderedProperties();

            File file = new File(filePath);
            if (!file.exists()) {
                throw new Exception("classpath下" + fileName + "不存在！");
            }

            Iterator<String> iter = attrNamelist.iterator(); // 指向第一个元素之前
            while (iter.hasNext()) {
                String attrName = iter.next();
                // Properties rejects null values, so every name in attrNamelist must have a
                // non-null entry in map or setProperty throws, before the file is opened.
                prop.setProperty(attrName, map.get(attrName));
            }
            
            // Opened with append false, so the file is truncated and only the keys in attrNamelist
            // survive; any other existing keys are lost.
            fos = new FileOutputStream(filePath, false); // true表示追加打开
            prop.store(fos, null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage(), e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }
    
    /** 
     * 获取classpath
     * @return 
     */
    public String getClasspath() {

        String url = getClass().getClassLoader().getResource("").getFile();
        try {
            // Resource URLs percent-encode characters such as spaces, so the path is decoded
            // before use as a file path; a plus sign stays a plus sign.
            url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("编码错误", e);
        }
        url = url.replace("\\", "/");
        // Ensures a trailing slash so the file name can be appended directly.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
