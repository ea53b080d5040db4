/*
 * Query contract for JPA-backed services, expressed with Spring Data Page, Pageable and Sort. Each
 * generator overload has a default body that calls generateFilter, and for paging also
 * generatePageable, then delegates to an IFilter form. An implementer therefore supplies the
 * single-filter and filter-list methods, and any FilterGenerator that yields one IFilter reaches
 * every count, list and page method.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface JpaQueryService<T> {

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

	Page<T> getPage(Pageable pageable);

	Page<T> getPage(List<? extends IFilter> filters, Pageable pageable);

	Page<T> getPage(IFilter filter, Pageable pageable);

	default Page<T> getPage(FilterGenerator generator, Pageable pageable) {
		return getPage(generator.generateFilter(), pageable);
	}

	/**
	 * Here one call gives a whole Pageable; the MyBatis-Plus contract instead takes its sort and
	 * page from the generator separately.
	 */
	default Page<T> getPage(FilterGenerator filterGenerator, PageableGenerator pageableGenerator) {
		return getPage(filterGenerator.generateFilter(), pageableGenerator.generatePageable());
	}
}
