/*
 * Source of paging and sorting for both persistence back ends; it holds one page and size and
 * converts them into a JPA Pageable or a MyBatis-Plus IPage.
 */
package cn.welrenia.falcon.paging;

import com.baomidou.mybatisplus.core.metadata.IPage;

import org.springframework.data.domain.Pageable;

/**
 * 分页器生成器，用于自定义分页器
 */
public interface PageableGenerator extends SortGenerator {

    /**
     * 生成JPA下的分页器，当前页从0开始
     */
    Pageable generatePageable();

    /**
     * 生成Mybatis Plus下的分页器，当前页从1开始
     */
    <T> IPage<T> forMpPage();

    PageableGenerator addOrder(SortOrder order);

    /**
     * The same stored page feeds both forms, so forMpPage must shift it by one: page 0 here is
     * MyBatis-Plus page 1.
     */
    int getPage();

    int getSize();

    void setPage(int page);

    void setSize(int size);
}
