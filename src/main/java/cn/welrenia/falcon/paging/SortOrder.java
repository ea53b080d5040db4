/*
 * Pairs a Spring Data sort direction with the name of the property to sort on, describing one
 * level of a multi-level sort. DefaultPageableGenerator reads both through the getters when it
 * builds a Sort or a Pageable.
 */
package cn.welrenia.falcon.paging;

import org.springframework.data.domain.Sort;

/**
 * 用来创建特定某级排序的排序类
 */
public class SortOrder {

    /**
     * 排序方向
     */
    private Sort.Direction direction;

    /**
     * 依据的字段
     */
    private String property;

    public void setDirection(final Sort.Direction direction) {
        this.direction = direction;
    }

    public void setProperty(final String property) {
        this.property = property;
    }

    public Sort.Direction getDirection() {
        return direction;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Both fields stay null until the setters assign them.
     */
    public SortOrder() {
    }

    public SortOrder(final Sort.Direction direction, final String property) {
        this.direction = direction;
        this.property = property;
    }
}
