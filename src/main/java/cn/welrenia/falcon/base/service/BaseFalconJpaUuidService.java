/*
 * JPA service that adds reads and deletes by uuid on top of the id-based service, through the
 * repository's findByUuid and deleteByUuid.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;
import cn.welrenia.falcon.base.repository.BaseFalconJpaUuidRepository;

import org.springframework.transaction.annotation.Transactional;

/**
 * Adds the uuid lookups that BaseFalconJpaUuidController calls.
 */
public abstract class BaseFalconJpaUuidService<R extends BaseFalconJpaUuidRepository<T>, T extends BaseFalconUuidModel>
	extends BaseFalconJpaService<R, T> {

	public T getByUuid(String uuid) {
		return repository.findByUuid(uuid);
	}

	/**
	 * Read first so it can be returned; null when no row has that uuid.
	 */
	@Transactional
	public T removeByUuid(String uuid) {
		T entity = getByUuid(uuid);
		// Runs inside the @Transactional boundary, so the read and the delete commit or roll back
		// together.
		repository.deleteByUuid(uuid);
		return entity;
	}
}
