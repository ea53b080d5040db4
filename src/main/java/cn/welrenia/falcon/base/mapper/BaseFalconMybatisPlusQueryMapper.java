/*
 * Read-only MyBatis-Plus mapper contract. It extends only the marker Mapper interface and declares
 * just select methods, so it has no insert, update or delete. Wrapper arguments are bound as ew
 * and column maps as cm, the parameter names MyBatis-Plus query SQL refers to.
 */
package cn.welrenia.falcon.base.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.Mapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface BaseFalconMybatisPlusQueryMapper<T> extends Mapper {

	/**
	 * Each key of columnMap is a column name matched by equality, so an empty map applies no
	 * condition.
	 */
	List<T> selectByMap(@Param("cm") Map<String, Object> columnMap);

	T selectOne(@Param("ew") Wrapper<T> wrapper);

	Integer selectCount(@Param("ew") Wrapper<T> wrapper);

	List<T> selectList(@Param("ew") Wrapper<T> wrapper);

	List<Map<String, Object>> selectMaps(@Param("ew") Wrapper<T> wrapper);

	List<Object> selectObjs(@Param("ew") Wrapper<T> wrapper);

	<E extends IPage<T>> E selectPage(E page, @Param("ew") Wrapper<T> wrapper);

	<E extends IPage<Map<String, Object>>> E selectMapsPage(E page, @Param("ew") Wrapper<T> wrapper);
}
