/*
 * Read-only query contract for entities of type T keyed by ID: lookup by id, counting and listing,
 * with filters given as one IFilter, a list of them, or a FilterGenerator, plus an optional Sort.
 * The FilterGenerator forms are default methods that build a single filter and pass it on to the
 * matching IFilter overload.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Sort;

public interface QueryService<T, ID> {

    T getById(ID id);

    List<T> getByIds(Collection<ID> ids);

    long countAll();

    long count(List<? extends IFilter> filters);

    long count(IFilter filter);

    default long count(FilterGenerator generator) {
        return this.count(generator.generateFilter());
    }

    List<T> getAll();

    List<T> getList(List<? extends IFilter> filters);

    List<T> getList(List<? extends IFilter> filters, Sort sort);

    List<T> getList(IFilter filter);

    List<T> getList(IFilter filter, Sort sort);

    default List<T> getList(FilterGenerator generator) {
        return this.getList(generator.generateFilter());
    }

    default List<T> getList(FilterGenerator generator, Sort sort) {
        return this.getList(generator.generateFilter(), sort);
    }

}
