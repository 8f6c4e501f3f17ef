/*
 * Maps a database type to the property keys for its database name, connection details and pool
 * settings, then rebuilds a DataSource from values listed in that same key order. getDatabaseKeys
 * gives one key, while getConnectionKeys and getConnectionConfigKeys give key/value pairs.
 * getDataSource reads a flat value list by position, so the three key lists and the setter order
 * in getDataSource must stay aligned. Only MYSQL and MONGODB are handled; any other type gets null
 * key lists and a DataSource with no pool.
 */
package com.selroria.dbconfig.util;

import com.selroria.dbconfig.database.bean.DBTYPE;
import com.selroria.dbconfig.database.bean.DataSource;
import com.selroria.dbconfig.database.bean.MongoDBConnectionPool;
import com.selroria.dbconfig.database.bean.MysqlConnectionPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件参数的key工具类
 * 
 */

public class ParamKeyUtil {

    /**
     * Created once when the class loads; with the private constructor, getInstance always returns
     * this object, and the class has no instance fields to share.
     */
    private static ParamKeyUtil instance = new ParamKeyUtil();
    
    public static final String  COMMON_CONN = "common-connection-info";
    
    public static final String COMMON_POOL = "common-connectionpooling";

    private ParamKeyUtil() {}

    public static ParamKeyUtil getInstance() {
        return instance;
    }

    /**
     * 获取数据库配置参数的key
     * 
     * @param type 数据库类型
     * @return
     */
    public String getDatabaseKeys(DBTYPE type) {

        // type must be non-null because equals is called on it; any type other than MYSQL or
        // MONGODB returns null.
        if (type.equals(DBTYPE.MYSQL)) {
            return "mysql.database";
        } else if (type.equals(DBTYPE.MONGODB)) {
            return "mongo.database";
        }
        return null;
    }
    
    /**
     * 获取数据库连接参数的key
     * @param type 数据库类型
     * @return 
     */
    public List<String[]> getConnectionKeys(DBTYPE type) {
        
        List<String[]> result = new ArrayList<String[]>();
        
        if (type.equals(DBTYPE.MYSQL)) {
            // Each entry is a two-slot array of key and paired value. For MySQL all three values
            // are null, while the MongoDB username and password pair with an empty string instead.
            result.add(new String[] { "mysql.db.host", null});
            result.add(new String[] { "mysql.db.username", null});
            result.add(new String[] { "mysql.db.password", null});
        } else if (type.equals(DBTYPE.MONGODB)) {
            result.add(new String[] { "mongo.db.host", null});
            result.add(new String[] { "mongo.db.username", ""});
            result.add(new String[] { "mongo.db.password", ""});
        } else {
            // An unhandled type yields null, not an empty list, so callers must null-check before
            // iterating.
            result = null;
        }
        return result;
    }

    public List<String[]> getConnectionConfigKeys(DBTYPE type) {

        List<String[]> result = new ArrayList<String[]>();
        if (type.equals(DBTYPE.MYSQL)) {
            // Fifteen entries, whose order must match the MySQL setter sequence in getDataSource,
            // since values are consumed by position.
            result.add(new String[] { "druid.initialSize", "5" });
            result.add(new String[] { "druid.maxActive", "10" });
            result.add(new String[] { "druid.minIdle", "3" });
            result.add(new String[] { "druid.maxWait", "60000" });
            result.add(new String[] { "druid.removeAbandoned", "true" });
            result.add(new String[] { "druid.removeAbandonedTimeout", "180" });
            result.add(new String[] { "druid.timeBetweenEvictionRunsMillis", "60000" });
            result.add(new String[] { "druid.minEvictableIdleTimeMillis", "300000" });
            result.add(new String[] { "druid.validationQuery", "SELECT 1 FROMDUAL" });
            result.add(new String[] { "druid.testWhileIdle", "true" });
            result.add(new String[] { "druid.testOnBorrow", "false" });
            result.add(new String[] { "druid.testOnReturn", "false" });
            result.add(new String[] { "druid.poolPreparedStatements", "true" });
            result.add(new String[] { "druid.maxPoolPreparedStatementPerConnectionSize", "50" });
            result.add(new String[] { "druid.filters", "stat" });
        } else if(type.equals(DBTYPE.MONGODB)) {
            // Eleven entries, all paired with null, in the same order as the MongoDB setter
            // sequence in getDataSource.
            result.add(new String[] { "mongo.connections-per-host", null });
            result.add(new String[] { "mongo.threads-allowed-to-block-for-connection-multiplier", null });
            result.add(new String[] { "mongo.connect-timeout", null });
            result.add(new String[] { "mongo.max-wait-time", null });
            result.add(new String[] { "mongo.auto-connect-retry", null });
            result.add(new String[] { "mongo.socket-keep-alive", null });
            result.add(new String[] { "mongo.socket-timeout", null });
            result.add(new String[] { "mongo.slave-ok", null });
            result.add(new String[] { "mongo.write-number", null });
            result.add(new String[] { "mongo.write-timeout", null });
            result.add(new String[] { "mongo.write-fsync", null });
        } else {
            result = null;
        }
        
        return result;
    }
    
    /**
     * 
     * @param type
     *            数据库类型
     * @param conns
     *            连接信息的记录
     * @return
     */
    public DataSource getDataSource(DBTYPE type, List<String> conns) {

        // A null or empty list returns null instead of an empty DataSource.
        if (conns == null || conns.isEmpty()) {
            return null;
        }
        DataSource result = new DataSource();

        // Layout by position: 0 database name, 1 host, 2 username, 3 password, then pool values
        // from index 4. MySQL therefore needs at least 19 values (4 + 15) and MongoDB at least 15
        // (4 + 11); a shorter list throws IndexOutOfBoundsException partway through, and extra
        // values are ignored.
        int index = 0;
        result.setDbName(conns.get(index++));
        result.setHost(conns.get(index++));
        result.setUsername(conns.get(index++));
        result.setPassword(conns.get(index++));
        // type is dereferenced here, so a null type throws NullPointerException after the first
        // four values are read.
        result.setType(type.getValue());

        // For a type other than MYSQL or MONGODB, only the four connection fields and the type are
        // set and neither pool is attached.
        if (type.equals(DBTYPE.MYSQL)) {

            MysqlConnectionPool pool = new MysqlConnectionPool();
            // Index 4 onward, e.g. with the listed values initialSize gets "5" and filters, at
            // index 18, gets "stat".
            pool.setInitialSize(conns.get(index++));
            pool.setMaxActive(conns.get(index++));
            pool.setMinIdle(conns.get(index++));
            pool.setMaxWait(conns.get(index++));
            pool.setRemoveAbandoned(conns.get(index++));
            pool.setRemoveAbandonedTimeout(conns.get(index++));
            pool.setTimeBetweenEvictionRunsMillis(conns.get(index++));
            pool.setMinEvictableIdleTimeMillis(conns.get(index++));
            pool.setValidationQuery(conns.get(index++));
            pool.setTestWhileIdle(conns.get(index++));
            pool.setTestOnBorrow(conns.get(index++));
            pool.setTestOnReturn(conns.get(index++));
            pool.setPoolPreparedStatements(conns.get(index++));
            pool.setMaxPoolPreparedStatementPerConnectionSize(conns.get(index++));
            pool.setFilters(conns.get(index++));

            result.setMysqlConnectionPool(pool);
        } else if (type.equals(DBTYPE.MONGODB)) {

            MongoDBConnectionPool pool = new MongoDBConnectionPool();
            // Index 4 onward, ending with writeFsync at index 14.
            pool.setConnectionsPerHost(conns.get(index++));
            pool.setThreadsAllowedToBlockForConnectionMultiplier(conns.get(index++));
            pool.setConnectTimeout(conns.get(index++));
            pool.setMaxWaitTime(conns.get(index++));
            pool.setAutoConnectRetry(conns.get(index++));
            pool.setSocketKeepAlive(conns.get(index++));
            pool.setSocketTimeout(conns.get(index++));
            pool.setSlaveOk(conns.get(index++));
            pool.setWriteNumber(conns.get(index++));
            pool.setWriteTimeout(conns.get(index++));
            pool.setWriteFsync(conns.get(index++));
            
            result.setMongoDBConnectionPool(pool);
        }
        return result;
    }
}
