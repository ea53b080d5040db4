/*
 * Read-only service over a BaseFalconMybatisPlusQueryMapper. Each count, list and page call turns
 * its filter, generator or sort into a MyBatis-Plus QueryWrapper through MybatisPlusUtil and
 * passes it to the injected mapper. The list and page overloads that take a filter list wrap it in
 * one AND DefaultFilter and delegate to the single-filter form. Generator overloads call
 * generateFilter first. Unfiltered calls pass an empty wrapper, which adds no condition.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.mapper.BaseFalconMybatisPlusQueryMapper;
import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.filter.DefaultFilter;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;
import cn.welrenia.falcon.utils.MybatisPlusUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

/**
 * falcon mybatis plus 查询 service
 */
public abstract class BaseFalconMybatisPlusQueryService<M extends BaseFalconMybatisPlusQueryMapper<T>, T>
	implements MpQueryService<T> {

	/**
	 * Field injection by type: the mapper is set only after construction, so a constructor cannot
	 * use it.
	 */
	@Autowired
	protected M mapper;

	@Override
	public long countAll() {
		// The empty wrapper adds no WHERE condition, so this counts every row the mapper's select
		// covers.
		return mapper.selectCount(Wrappers.emptyWrapper());
	}

	@Override
	public long count(List<? extends IFilter> filters) {
		// Unlike the list and page overloads, this passes the filter list straight to
		// MybatisPlusUtil instead of wrapping it in a DefaultFilter.
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(filters));
	}

	@Override
	public long count(IFilter filter) {
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(filter));
	}

	@Override
	public long count(FilterGenerator generator) {
		// Overrides the interface default: it builds the wrapper from the generated filter
		// directly rather than calling count(IFilter).
		return mapper.selectCount(MybatisPlusUtil.getQueryWrapper(generator.generateFilter()));
	}

	@Override
	public List<T> getAll() {
		return mapper.selectList(Wrappers.emptyWrapper());
	}

	@Override
	public IPage<T> getPage(IPage<T> page) {
		// The page argument sets which page and how many rows MyBatis-Plus returns.
		return mapper.selectPage(page, Wrappers.emptyWrapper());
	}

	@Override
	public IPage<T> getPage(List<? extends IFilter> filters, IPage<T> page) {
		// The filters are ANDed, so [a, b] becomes DefaultFilter(and, [a, b]) and is handled as
		// one filter.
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
		// Filter and sort both go into the wrapper; forMpPage supplies the IPage that sets the
		// page position and size.
		QueryWrapper<T> wrapper = MybatisPlusUtil.getQueryWrapper(filterGenerator.generateFilter(), pageableGenerator.generateSort());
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
		// Matches the interface default: it derives the filter, then delegates to
		// getList(IFilter).
		return getList(generator.generateFilter());
	}

	@Override
	public List<T> getList(FilterGenerator generator, Sort sort) {
		return getList(generator.generateFilter(), sort);
	}
}
