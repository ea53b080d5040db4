/*
 * Spring Data JPA base repository for uuid entities, whose method names are derived into queries
 * on the uuid property.
 */
package cn.welrenia.falcon.base.repository;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.transaction.annotation.Transactional;

@NoRepositoryBean
public interface BaseFalconJpaUuidRepository<T extends BaseFalconUuidModel> extends BaseFalconJpaRepository<T> {

	T findByUuid(String uuid);

	/**
	 * readByUuid holds a pessimistic write lock on the row until the transaction ends; findByUuid
	 * reads without a lock.
	 */
	@Transactional
	@Lock(LockModeType.PESSIMISTIC_WRITE)
	T readByUuid(String uuid);

	/**
	 * The derived delete loads the matching entities and removes each one.
	 */
	@Transactional
	void deleteByUuid(String uuid);
}
