/*
 * Registers a MyBatis-Plus mapper statement with id deleteByUuid that acts on the row whose uuid
 * column equals the uuid parameter. When the table has logic delete, it formats the UPDATE
 * template so the row is marked deleted and kept. Otherwise it formats a plain DELETE. Either
 * script is compiled into a SqlSource by the inherited language driver and then registered.
 */
package cn.welrenia.falcon.mp.method;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.metadata.TableInfo;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlSource;

/**
 * 定义根据uuid删除记录的方法
 */
public class DeleteByUuidMethod extends AbstractMethod {

    /**
     * 方法id
     */
    private static final String methodId = "deleteByUuid";

    /**
     * 方法的sql语句
     */
    private static final String deleteSqlStr = "<script>\nDELETE FROM %s WHERE `uuid`=#{uuid}\n</script>";

    /**
     * 逻辑删除的sql语句
     */
    private static final String logicDeleteSqlStr =
            "<script>\nUPDATE %s %s WHERE `uuid`=#{uuid} %s\n</script>";

    @Override
    public MappedStatement injectMappedStatement(Class<?> mapperClass, Class<?> modelClass, TableInfo tableInfo) {
        String sql;

        // 有逻辑删除时，不能物理删除，应该使用更新语句，设置逻辑删除字段为删除状态
        if (tableInfo.isWithLogicDelete()) {
            // The slots take, in order, the table name, the SET clause from sqlLogicSet, and the
            // logic-delete condition from getLogicDeleteSql(true, true), which joins the uuid
            // match in the WHERE.
            sql = String.format(
                    logicDeleteSqlStr,
                    // 表名
                    tableInfo.getTableName(),
                    // 逻辑删除需要设置的set
                    sqlLogicSet(tableInfo),
                    // 逻辑删除的where条件
                    tableInfo.getLogicDeleteSql(true, true)
            );
            // Object.class is the parameter type because only #{uuid} is read. Going through
            // addUpdateMappedStatement makes the mapper method run as an update.
            SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, Object.class);
            // 使用更新语句
            return this.addUpdateMappedStatement(
                    mapperClass,
                    modelClass,
                    methodId,
                    sqlSource
            );
        } else {
            sql = String.format(
                    deleteSqlStr,
                    tableInfo.getTableName()
            );
            // The same methodId is registered here as a delete, so callers use one method name
            // whichever branch ran.
            SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, Object.class);
            // 使用删除语句
            return addDeleteMappedStatement(mapperClass, this.methodId, sqlSource);
        }
    }
}
