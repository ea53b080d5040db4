/*
 * Registers a select with id readById that fetches the row whose primary key equals the id
 * parameter. The query ends in FOR UPDATE, so the database locks the row for the surrounding
 * transaction. The logic-delete condition is added to the WHERE, and the statement is registered
 * together with the table metadata.
 */
package cn.welrenia.falcon.mp.method;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.metadata.TableInfo;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlSource;

/**
 * 定义了根据id查询带写锁的记录的方法
 */
public class ReadByIdMethod extends AbstractMethod {
    /**
     * 方法id
     */
    private static final String methodId = "readById";
    /**
     * 方法的sql语句
     */
    private static final String sqlStr =
            "<script>\n" +
                    "SELECT %s FROM %s WHERE %s=#{id} %s for update\n" +
                    "</script>";

    @Override
    public MappedStatement injectMappedStatement(Class<?> mapperClass, Class<?> modelClass, TableInfo tableInfo) {
        // There are four slots: the select columns, the table name, the key column from
        // getKeyColumn, and the logic-delete condition. The condition is placed before for update
        // because the lock clause has to end the SELECT.
        String sql = String.format(
                sqlStr,
                // 需要查询的字段
                sqlSelectColumns(tableInfo, false),
                // 表名
                tableInfo.getTableName(),
                // 主键字段
                tableInfo.getKeyColumn(),
                // 逻辑删除的where条件
                tableInfo.getLogicDeleteSql(true, true)
        );
        SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, modelClass);
        // addSelectMappedStatementForTable receives tableInfo so the selected columns map back
        // onto the entity.
        return this.addSelectMappedStatementForTable(
                mapperClass,
                this.methodId,
                sqlSource,
                tableInfo
        );
    }
}
