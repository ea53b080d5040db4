/*
 * Narrows the MyBatis-Plus mapper to BaseFalconModel entities and re-declares readById with its
 * argument bound under the name id.
 */
package cn.welrenia.falcon.base.mapper;

import cn.welrenia.falcon.base.model.BaseFalconModel;

import java.io.Serializable;

import org.apache.ibatis.annotations.Param;

public interface BaseFalconMybatisPlusMapper<T extends BaseFalconModel> extends BaseMybatisPlusMapper<T> {

	@Override
	T readById(@Param("id") Serializable id);
}
