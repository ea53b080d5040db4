/*
 * Registers a select with id readByUuid that matches the uuid column against the uuid parameter
 * and ends in FOR UPDATE, so the matched row stays locked until the caller's transaction finishes.
 * The formatted script is compiled by the inherited language driver and registered together with
 * the table metadata.
 */
package cn.welrenia.falcon.mp.method;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.metadata.TableInfo;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlSource;

/**
 * 定义根据uuid查询带锁的记录的方法
 */
public class ReadByUuidMethod extends AbstractMethod {

    /**
     * 方法id
     */
    private static final String methodId = "readByUuid";

    /**
     * 方法的sql语句
     */
    private static final String sqlStr =
            "<script>\n" +
                    "SELECT %s FROM %s WHERE `uuid`=#{uuid} %s for update\n" +
                    "</script>";

    @Override
    public MappedStatement injectMappedStatement(Class<?> mapperClass, Class<?> modelClass, TableInfo tableInfo) {
        // The logic-delete condition fills the slot just before for update. The uuid column name
        // is fixed in the template, not taken from tableInfo.
        String sql = String.format(
                sqlStr,
                // 需要查询的字段
                sqlSelectColumns(tableInfo, false),
                // 表名
                tableInfo.getTableName(),
                // 逻辑删除的where条件
                tableInfo.getLogicDeleteSql(true, true)
        );
        SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, modelClass);
        return this.addSelectMappedStatementForTable(
                mapperClass,
                this.methodId,
                sqlSource,
                tableInfo
        );
    }
}
