/*
 * Adds readById to the MyBatis-Plus BaseMapper; BaseMybatisPlusService.readById calls it inside a
 * transaction.
 */
package cn.welrenia.falcon.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;

import org.apache.ibatis.annotations.Param;

public interface BaseMybatisPlusMapper<T> extends BaseMapper<T> {

	T readById(@Param("id") Serializable id);
}
