/*
 * Contract for CRUD endpoints over model T with identifier type ID, plus paging in two forms,
 * postPage and getPage, taking the same filter and paging generators.
 */
package cn.welrenia.falcon.base.controller;

import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import org.springframework.data.domain.Page;

public interface Controller<T, ID, FG extends FilterGenerator, PG extends PageableGenerator> {

    T add(T t);

    T edit(T t);

    T remove(ID id);

    T info(ID id);

    Page<T> postPage(FG filterGenerator, PG pageableGenerator);

    /**
     * 获取分页
     */
    Page<T> getPage(FG filterGenerator, PG pageableGenerator);

}
