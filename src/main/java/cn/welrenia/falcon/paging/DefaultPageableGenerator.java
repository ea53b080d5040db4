/*
 * Holds a zero-based page index, a page size and an ordered list of sort orders. It turns them
 * into a Spring Data Pageable, a Spring Data Sort, or a MyBatis-Plus page. All three outputs read
 * the same mutable fields, so setters and addOrder change every later result. Orders are applied
 * in list order, whether they came from the constructor or from addOrder.
 */
package cn.welrenia.falcon.paging;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * 默认的分页生成器，可以生成多级排序的分页器
 */
public class DefaultPageableGenerator implements PageableGenerator {
    /**
     * 当前页，从0开始
     */
    private int page;

    /**
     * 每页的数量
     */
    private int size;

    /**
     * 页的各级排序
     */
    private List<SortOrder> orders = new ArrayList<>();

    public DefaultPageableGenerator() {
    }

    public DefaultPageableGenerator(int page, int size) {
        this.page = page;
        this.size = size;
    }

    /**
     * The given list is stored as is, not copied, so addOrder appends to the caller's list. A null
     * list makes generatePageable and generateSort throw NullPointerException when they loop over
     * it.
     */
    public DefaultPageableGenerator(int page, int size, List<SortOrder> orders) {
        this(page, size);
        this.orders = orders;
    }

    @Override
    public Pageable generatePageable() {
        // Orders are handed to the builder one by one in list order, after page and size are set.
        PageableBuilder builder = PageableBuilder.from(page, size);
        for (SortOrder order : orders) {
            builder.addOrderBy(order.getDirection(), order.getProperty());
        }
        return builder.build();
    }

    /**
     * 生成Mybatis Plus下的分页器，当前页从1开始
     *
     * @return Mybatis Plus下的分页器
     */
    @Override
    public <T> IPage<T> forMpPage() {
        // MyBatis-Plus numbers pages from 1, so page 0 becomes Page(1, size) and page 2 becomes
        // Page(3, size). The sort orders are not carried into this page.
        return new Page<>(page + 1, size);
    }

    @Override
    public Sort generateSort() {
        SortBuilder sortBuilder = SortBuilder.from();
        for (SortOrder order : orders) {
            sortBuilder.addOrderBy(order.getDirection(), order.getProperty());
        }
        return sortBuilder.build();
    }

    @Override
    public DefaultPageableGenerator addOrder(SortOrder order) {
        // Returns this so that calls can be chained.
        orders.add(order);
        return this;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getSize() {
        return size;
    }

    /**
     * Returns the live list, so changes made through it show up in later generated output.
     */
    public List<SortOrder> getOrders() {
        return orders;
    }

    @Override
    public void setPage(final int page) {
        this.page = page;
    }

    @Override
    public void setSize(final int size) {
        this.size = size;
    }

    public void setOrders(final List<SortOrder> orders) {
        this.orders = orders;
    }
}
