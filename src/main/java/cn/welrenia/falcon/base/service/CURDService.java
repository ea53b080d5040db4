/*
 * Contract for reading, creating, updating and removing entities one at a time or in batches, each
 * call returning the entities it handled.
 */
package cn.welrenia.falcon.base.service;

import java.util.Collection;
import java.util.List;

/**
 * 增删改的接口
 */
public interface CURDService<T, ID> {

	T readById(ID id);

	T create(T entity);

	T update(T entity);

	List<T> create(Collection<T> entities);

	List<T> update(Collection<T> entities);

	T removeById(ID id);

	T remove(T entity);

	Collection<T> remove(Collection<T> entities);
}
