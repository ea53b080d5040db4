/*
 * Registers a select statement with id findByUuid that returns the table's columns for the row
 * whose uuid column equals the uuid parameter, with the logic-delete condition added to the WHERE.
 * The formatted script is compiled by the inherited language driver and registered together with
 * the table metadata.
 */
package cn.welrenia.falcon.mp.method;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.metadata.TableInfo;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlSource;

/**
 * 定义根据uuid查询的方法
 */
public class FindByUuidMethod extends AbstractMethod {

    /**
     * 方法id
     */
    private static final String methodId = "findByUuid";

    /**
     * 方法的sql语句
     */
    private static final String sqlStr =
            "<script>\n" +
                    "SELECT %s FROM %s WHERE `uuid`=#{uuid} %s\n" +
                    "</script>";

    @Override
    public MappedStatement injectMappedStatement(Class<?> mapperClass, Class<?> modelClass, TableInfo tableInfo) {
        // The uuid column name is fixed in the template rather than read from tableInfo, so it
        // works only on tables that have a column named uuid.
        String sql = String.format(
                sqlStr,
                // 需要查询的字段
                sqlSelectColumns(tableInfo, false),
                // 表名
                tableInfo.getTableName(),
                // 逻辑删除的where条件
                tableInfo.getLogicDeleteSql(true, true)
        );
        // modelClass is the parameter type here, where the delete statement passes Object.class.
        SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, modelClass);
        return this.addSelectMappedStatementForTable(
                mapperClass,
                this.methodId,
                sqlSource,
                tableInfo
        );
    }
}
