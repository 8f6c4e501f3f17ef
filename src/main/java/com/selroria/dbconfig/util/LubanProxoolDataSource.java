package com.selroria.dbconfig.util;

/**
 * applicationContext.xml 中旧的数据源 bean 的 class，只用其类名找出要删除的 bean
 */
public class LubanProxoolDataSource {

}
