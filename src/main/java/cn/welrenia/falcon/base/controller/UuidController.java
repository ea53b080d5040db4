/*
 * The same CRUD and paging contract with String uuid identifiers in place of a generic ID type;
 * BaseFalconJpaUuidController implements it.
 */
package cn.welrenia.falcon.base.controller;

import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import org.springframework.data.domain.Page;

public interface UuidController<T, FG extends FilterGenerator, PG extends PageableGenerator> {

    T add(T t);

    T edit(T t);

    T remove(String uuid);

    T info(String uuid);

    Page<T> postPage(FG filterGenerator, PG pageableGenerator);

    /**
     * 获取分页
     */
    Page<T> getPage(FG filterGenerator, PG pageableGenerator);

}
