/*
 * Fluent builder for a Spring Data PageRequest: set the page and size once, add sort orders in
 * priority order, then call build.
 */
package cn.welrenia.falcon.paging;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * 分页器构造类，当前页从0开始
 */
public class PageableBuilder {

    private final int page;

    private final int size;

    /**
     * Each builder owns its own SortBuilder, so orders are never shared between builders.
     */
    private final SortBuilder sortBuilder = SortBuilder.from();

    private PageableBuilder(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public static PageableBuilder from(int page, int size) {
        return new PageableBuilder(page, size);
    }

    public PageableBuilder addOrderBy(Sort.Direction direction, String property) {
        sortBuilder.addOrderBy(direction, property);
        return this;
    }

    public PageRequest build() {
        // PageRequest.of throws IllegalArgumentException for a negative page or a size below 1;
        // from(0, 10) gives the first ten rows.
        return PageRequest.of(page, size, sortBuilder.build());
    }
}
