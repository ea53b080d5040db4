/*
 * Query contract mirroring JpaQueryService, but paging with MyBatis-Plus IPage while still
 * ordering lists with Spring Data Sort. Generator overloads by default call generateFilter and
 * delegate to the IFilter forms. Implementers supply counts, lists and pages for a single filter
 * and for a filter list.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * mybatis plus page 查询的接口
 */
public interface MpQueryService<T> {

	long countAll();

	long count(List<? extends IFilter> filters);

	long count(IFilter filter);

	default long count(FilterGenerator generator) {
		return count(generator.generateFilter());
	}

	List<T> getAll();

	List<T> getList(List<? extends IFilter> filters);

	List<T> getList(List<? extends IFilter> filters, Sort sort);

	List<T> getList(IFilter filter);

	List<T> getList(IFilter filter, Sort sort);

	default List<T> getList(FilterGenerator generator) {
		return getList(generator.generateFilter());
	}

	default List<T> getList(FilterGenerator generator, Sort sort) {
		return getList(generator.generateFilter(), sort);
	}

	/**
	 * The IPage argument sets which page and how many rows to return, with no filter applied.
	 */
	IPage<T> getPage(IPage<T> page);

	IPage<T> getPage(List<? extends IFilter> filters, IPage<T> page);

	IPage<T> getPage(IFilter filter, IPage<T> page);

	/**
	 * The caller's IPage is kept as it is; only the filter is taken from the generator.
	 */
	default IPage<T> getPage(FilterGenerator generator, IPage<T> page) {
		return getPage(generator.generateFilter(), page);
	}

	/**
	 * Has no default here. The base services build a wrapper holding the generated filter and
	 * sort, then page with forMpPage.
	 */
	IPage<T> getPage(FilterGenerator filterGenerator, PageableGenerator pageableGenerator);
}
