/*
 * Generic CRUD and query service over an injected MyBatis-Plus mapper, the counterpart of
 * BaseJpaService. Writes call BaseService's initCreateDomain or initUpdateDomain, then the
 * mapper's insert, updateById or deleteById, one statement per entity. They return the objects
 * they were given. Queries build a QueryWrapper from filters and sort through MybatisPlusUtil, and
 * the list and page overloads AND a filter list into one DefaultFilter first. Only readById is
 * marked @Transactional here, so each write statement commits on its own unless the caller has
 * already opened a transaction.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.mapper.BaseMybatisPlusMapper;
import cn.welrenia.falcon.base.model.Model;
import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.filter.DefaultFilter;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;
import cn.welrenia.falcon.utils.MybatisPlusUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

/**
 * 基于 mybatis plus 增删改查的基础实现类
 *
 * @param <M> mapper
 * @param <T> entity
 */
public abstract class BaseMybatisPlusService<M extends BaseMybatisPlusMapper<T>, T extends Model<ID>, ID extends Serializable>
	extends BaseService<T, ID> implements MpQueryService<T> {

	/**
	 * Injected by type after construction, so it cannot be used from a constructor.
	 */
	@Autowired
	protected M mapper;

	@Override
	public T getById(ID id) {
		// selectById returns null when no row has this id.
		return mapper.selectById(id);
	}

	@Override
	@Transactional
	public T readById(ID id) {
		// Runs the mapper's readById in a transaction, joining the caller's if one is open, so any
		// row lock it takes is held until that transaction ends.
		return mapper.readById(id);
	}

	@Override
	public List<T> getByIds(Collection<ID> ids) {
		// selectBatchIds queries with an IN list, so ids that have no row are simply left out.
		return mapper.selectBatchIds(ids);
	}

	@Override
	public long countAll() {
		return mapper.selectCount(Wrappers.emptyWrapper());
	}

	@Override
	public long count(List<? extends IFilter> filters) {
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(filters));
	}

	@Override
	public long count(IFilter filter) {
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(filter));
	}

	@Override
	public long count(FilterGenerator generator) {
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(generator.generateFilter()));
	}

	@Override
	public T create(T entity) {
		initCreateDomain(entity);
		// Any key MyBatis-Plus assigns on insert is set on the entity itself, which is why the
		// argument is returned instead of a reloaded row.
		mapper.insert(entity);
		return entity;
	}

	@Override
	public T update(T entity) {
		initUpdateDomain(entity);
		// updateById matches on the entity's id; the affected-row count is not checked, so a
		// missing id still returns the entity.
		mapper.updateById(entity);
		return entity;
	}

	@Override
	public List<T> create(Collection<T> entities) {
		List<T> ts = new ArrayList<>();
		// For example, three entities give three INSERT statements, and the list returns them in
		// the collection's iteration order.
		for (T t : entities) {
			initCreateDomain(t);
			mapper.insert(t);
			ts.add(t);
		}
		return ts;
	}

	@Override
	public List<T> update(Collection<T> entities) {
		List<T> ts = new ArrayList<>();
		for (T t : entities) {
			initUpdateDomain(t);
			mapper.updateById(t);
			ts.add(t);
		}
		return ts;
	}

	@Override
	public T remove(T entity) {
		// Only the id is used: the row is deleted by its id, whatever the entity's other fields
		// hold.
		mapper.deleteById(entity.getId());
		return entity;
	}

	@Override
	public Collection<T> remove(Collection<T> entities) {
		for (T t : entities) {
			// One DELETE per entity, each keyed by that entity's id.
			mapper.deleteById(t.getId());
		}
		return entities;
	}

	@Override
	public T removeById(ID id) {
		// The row is read before the delete so it can be returned; for an unknown id the result is
		// null and the delete matches nothing.
		T t = mapper.selectById(id);
		mapper.deleteById(id);
		return t;
	}

	@Override
	public List<T> getAll() {
		return mapper.selectList(Wrappers.emptyWrapper());
	}

	@Override
	public IPage<T> getPage(IPage<T> page) {
		return mapper.selectPage(page, Wrappers.emptyWrapper());
	}

	@Override
	public IPage<T> getPage(List<? extends IFilter> filters, IPage<T> page) {
		// [a, b] becomes DefaultFilter(and, [a, b]), then a single wrapper.
		return getPage(new DefaultFilter(FilterType.and, filters), page);
	}

	@Override
	public List<T> getList(List<? extends IFilter> filters) {
		return getList(new DefaultFilter(FilterType.and, filters));
	}

	@Override
	public List<T> getList(List<? extends IFilter> filters, Sort sort) {
		return getList(new DefaultFilter(FilterType.and, filters), sort);
	}

	@Override
	public IPage<T> getPage(IFilter filter, IPage<T> page) {
		return mapper.selectPage(page, MybatisPlusUtil.getQueryWrapper(filter));
	}

	@Override
	public IPage<T> getPage(FilterGenerator filterGenerator, PageableGenerator pageableGenerator) {
		// The generated sort goes into the wrapper with the filter, and forMpPage gives the IPage
		// that sets the page position and size.
		QueryWrapper<T> wrapper = MybatisPlusUtil.getQueryWrapper(
			filterGenerator.generateFilter(), pageableGenerator.generateSort());
		return mapper.selectPage(pageableGenerator.forMpPage(), wrapper);
	}

	@Override
	public List<T> getList(IFilter filter) {
		return mapper.selectList(MybatisPlusUtil.getQueryWrapper(filter));
	}

	@Override
	public List<T> getList(IFilter filter, Sort sort) {
		// The sort is applied through the wrapper, not to the returned list.
		return mapper.selectList(MybatisPlusUtil.getQueryWrapper(filter, sort));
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
