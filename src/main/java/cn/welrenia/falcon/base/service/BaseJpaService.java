/*
 * Generic CRUD and query service over an injected Spring Data JPA repository. Each write first
 * passes entities through BaseService's initCreateDomain or initUpdateDomain, then saves and
 * flushes inside a transaction. Flushing sends the SQL during the call, so database errors are
 * thrown here rather than at commit. Queries turn filters into a JPA Specification with JpaUtil
 * and hand it to the repository's findAll or count. getById is a plain lookup that returns null
 * when the row is absent; readById uses the repository's locking read.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.model.Model;
import cn.welrenia.falcon.base.repository.BaseJpaRepository;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;
import cn.welrenia.falcon.utils.JpaUtil;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

public abstract class BaseJpaService<R extends BaseJpaRepository<T, ID>, T extends Model<ID>, ID> extends BaseService<T, ID>
	implements JpaQueryService<T> {

	private final static Logger log = LoggerFactory.getLogger(BaseJpaService.class);

	/**
	 * Injected by type after construction, so it cannot be used from a constructor.
	 */
	@Autowired
	protected R repository;

	public BaseJpaService() {
	}

	@Override
	@Transactional
	public T readById(ID id) {
		// Takes the repository's pessimistic write lock, which lasts until this transaction, or
		// the caller's enclosing one, ends.
		return repository.readById(id);
	}

	@Override
	@Transactional
	public T create(T entity) {
		// initCreateDomain runs before saving, so whatever it sets is written by the insert.
		initCreateDomain(entity);
		// saveAndFlush persists a new entity or merges a detached one. With a merge, the returned
		// instance is not the argument, so callers must use the return value.
		return repository.saveAndFlush(entity);
	}

	@Override
	@Transactional
	public T update(T entity) {
		initUpdateDomain(entity);
		return repository.saveAndFlush(entity);
	}

	@Override
	@Transactional
	public List<T> create(Collection<T> entities) {
		// Every entity is initialized before any is saved, so an exception in initCreateDomain
		// means no insert is attempted.
		for (T t : entities) {
			initCreateDomain(t);
		}
		List<T> list = repository.saveAll(entities);
		// One flush after saveAll sends all pending statements at once; the returned list holds
		// the managed instances.
		repository.flush();
		return list;
	}

	@Override
	@Transactional
	public List<T> update(Collection<T> entities) {
		for (T t : entities) {
			initUpdateDomain(t);
		}
		List<T> list = repository.saveAll(entities);
		repository.flush();
		return list;
	}

	@Override
	@Transactional
	public T removeById(ID id) {
		// Loading first lets the removed entity be returned and means deleteById runs only for an
		// existing id; an unknown id returns null.
		T entity = getById(id);
		if (entity != null) {
			repository.deleteById(id);
		}
		return entity;
	}

	@Override
	@Transactional
	public Collection<T> remove(Collection<T> entities) {
		// deleteAllInBatch issues a single bulk delete query. It skips cascades and entity
		// callbacks, and it leaves already loaded copies in memory. The same collection is
		// returned.
		repository.deleteAllInBatch(entities);
		return entities;
	}

	@Override
	@Transactional
	public T remove(T entity) {
		// Unlike the batch form, this removes through the EntityManager, so cascades and callbacks
		// apply.
		repository.delete(entity);
		return entity;
	}

	@Override
	public long countAll() {
		return repository.count();
	}

	@Override
	public long count(List<? extends IFilter> filters) {
		// The filter list goes straight to JpaUtil; it is not wrapped in a DefaultFilter.
		return repository.count(JpaUtil.getSpecification(filters));
	}

	@Override
	public long count(IFilter filter) {
		return repository.count(JpaUtil.getSpecification(filter));
	}

	@Override
	public long count(FilterGenerator generator) {
		return count(generator.generateFilter());
	}

	@Override
	public T getById(ID id) {
		// Read without a lock; an absent id gives null instead of an empty Optional.
		return repository.findById(id).orElse(null);
	}

	@Override
	public List<T> getByIds(Collection<ID> ids) {
		// Ids that have no row are left out, so the result can be shorter than ids.
		return repository.findAllById(ids);
	}

	@Override
	public List<T> getAll() {
		return this.repository.findAll();
	}

	@Override
	public Page<T> getPage(Pageable pageable) {
		return this.repository.findAll(pageable);
	}

	@Override
	public Page<T> getPage(List<? extends IFilter> filters, Pageable pageable) {
		// Filtering and paging both run in the query: the Specification gives the conditions, and
		// pageable gives the page, size and order.
		return this.repository.findAll(JpaUtil.getSpecification(filters), pageable);
	}

	@Override
	public List<T> getList(List<? extends IFilter> filters) {
		return this.repository.findAll(JpaUtil.getSpecification(filters));
	}

	@Override
	public List<T> getList(List<? extends IFilter> filters, Sort sort) {
		return this.repository.findAll(JpaUtil.getSpecification(filters), sort);
	}

	@Override
	public Page<T> getPage(IFilter filter, Pageable pageable) {
		return this.repository.findAll(JpaUtil.getSpecification(filter), pageable);
	}

	@Override
	public List<T> getList(IFilter filter) {
		return this.repository.findAll(JpaUtil.getSpecification(filter));
	}

	@Override
	public List<T> getList(IFilter filter, Sort sort) {
		return this.repository.findAll(JpaUtil.getSpecification(filter), sort);
	}

	@Override
	public List<T> getList(FilterGenerator generator) {
		return getList(generator.generateFilter());
	}

	@Override
	public List<T> getList(FilterGenerator generator, Sort sort) {
		return getList(generator.generateFilter(), sort);
	}
}
