/*
 * MyBatis-Plus mapper contract for uuid entities, adding two lookups and a delete, each keyed on
 * the uuid string bound as uuid.
 */
package cn.welrenia.falcon.base.mapper;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;

import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Transactional;

public interface BaseFalconMybatisPlusUuidMapper<T extends BaseFalconUuidModel> extends BaseFalconMybatisPlusMapper<T> {

	T findByUuid(@Param("uuid") String uuid);

	T readByUuid(@Param("uuid") String uuid);

	/**
	 * Called through a Spring proxy, the delete runs in a transaction, joining one that is already
	 * open.
	 */
	@Transactional
	void deleteByUuid(@Param("uuid") String uuid);
}
