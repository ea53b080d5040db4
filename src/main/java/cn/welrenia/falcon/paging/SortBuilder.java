/*
 * Collects Spring Data sort orders into a single Sort.
 */
package cn.welrenia.falcon.paging;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * 排序器构造类，按添加的先后决定排序的优先级
 */
public class SortBuilder {

    private final List<Sort.Order> orders = new ArrayList<>();

    public static SortBuilder from() {
        return new SortBuilder();
    }

    public SortBuilder addOrderBy(Sort.Direction direction, String property) {
        // Orders are appended without removing duplicates; if a property is added twice, both
        // orders stay and the earlier one decides.
        orders.add(new Sort.Order(direction, property));
        return this;
    }

    public Sort build() {
        // With no orders added, Sort.by returns an unsorted Sort.
        return Sort.by(orders);
    }
}
