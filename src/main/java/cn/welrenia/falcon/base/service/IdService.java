package cn.welrenia.falcon.base.service;

/**
 * In the base services readById is the locking or transactional read and getById the plain one.
 */
public interface IdService<T, ID> {

	T getById(ID id);

	T readById(ID id);

	T removeById(ID id);

	T update(T entity);

	T updateIgnoreNull(T entity);

	T updateIgnoreEmpty(T entity);
}
