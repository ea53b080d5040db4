/*
 * Builds MyBatis-Plus QueryWrapper conditions from a tree of IFilter nodes, optionally followed by
 * ORDER BY clauses from Spring Data sort orders. Every overload funnels into the (filters, and)
 * variant. That variant creates an empty wrapper and applies the Consumer from generateConsumer.
 * The Sort and List<Sort.Order> variants then append orderBy calls after the conditions. IFilter
 * overloads accept only an and- or or-complex root and unwrap its child list, while list overloads
 * default to and. generateConsumer recurses through complex children, turning each into a
 * parenthesized group via nested.
 */
package cn.welrenia.falcon.utils;

import cn.welrenia.falcon.exception.FalconException;
import cn.welrenia.falcon.query.filter.IFilter;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;

/**
 * MybatisPlus 相关帮助类
 */
public class MybatisPlusUtil {
    /**
     * Used only in generateConsumer, to log a filter type that has no mapping before the exception
     * is thrown.
     */
    private static final Logger log= LoggerFactory.getLogger(MybatisPlusUtil.class);
    /**
     * 通过 filter 和 Sort 生成 mybatis plus 的QueryWrapper
     */
    public static <T> QueryWrapper<T> getQueryWrapper(IFilter iFilter, Sort sort) {
        // The root decides how its children are joined: an and-complex root passes true and an
        // or-complex root passes false. A leaf type at the root, such as eq, is rejected because
        // it has no child list to unwrap.
        if (iFilter.isAndComplex()) {
            return getQueryWrapper(iFilter.getList(), true, sort);
        } else if (iFilter.isOrComplex()) {
            return getQueryWrapper(iFilter.getList(), false, sort);
        } else {
            throw new FalconException("FilterTypeOnlySupportTwo", "and", "or");
        }
    }

    /**
     * 通过 filters 和排序生成 MybatisPlus的QueryWrapper
     *
     * @param iFilter 过滤规则
     * @param orders  多个排序
     * @param <T>     实体类
     * @return QueryWrapper
     */
    public static <T> QueryWrapper<T> getQueryWrapper(IFilter iFilter, List<Sort.Order> orders) {
        if (iFilter.isAndComplex()) {
            return getQueryWrapper(iFilter.getList(), true, orders);
        } else if (iFilter.isOrComplex()) {
            return getQueryWrapper(iFilter.getList(), false, orders);
        } else {
            throw new FalconException("FilterTypeOnlySupportTwo", "and", "or");
        }
    }

    public static <T> QueryWrapper<T> getQueryWrapper(IFilter iFilter) {
        if (iFilter.isAndComplex()) {
            return getQueryWrapper(iFilter.getList(), true);
        } else if (iFilter.isOrComplex()) {
            return getQueryWrapper(iFilter.getList(), false);
        } else {
            throw new FalconException("FilterTypeOnlySupportTwo", "and", "or");
        }
    }

    /**
     * 通过 filters 生成 mybatis plus 的QueryWrapper，默认为 and 查询
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> filters) {
        return getQueryWrapper(filters, true);
    }

    /**
     * 通过 filters 和 Sort 生成 mybatis plus 的QueryWrapper默认为 and 查询
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> filters, Sort sort) {
        return getQueryWrapper(filters, true, sort);
    }

    /**
     * 默认 and 条件
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> filters, List<Sort.Order> orders) {
        return getQueryWrapper(filters, true, orders);
    }

    /**
     * 通过 filters 和 Sort 生成 mybatis plus 的QueryWrapper
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> filters, boolean and, Sort sort) {
        QueryWrapper<T> queryWrapper = getQueryWrapper(filters, and);
        // Orders are appended after all conditions in the order the Sort yields them, so the first
        // order is the primary key. For example, an ascending "name" then a descending "age" gives
        // ORDER BY name ASC, age DESC. The leading true makes each order unconditional.
        sort.get().forEach(order -> {
            queryWrapper.orderBy(true, order.isAscending(), order.getProperty());
        });
        return queryWrapper;
    }

    /**
     * 通过 filters 和排序生成 MybatisPlus的QueryWrapper
     *
     * @param filters 过滤规则
     * @param and     true and 查询 false or 查询
     * @param orders  多个排序
     * @param <T>     实体类
     * @return QueryWrapper
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> filters, boolean and, List<Sort.Order> orders) {
        QueryWrapper<T> queryWrapper = getQueryWrapper(filters, and);
        // An empty list adds no ordering and leaves only the conditions.
        for (Sort.Order order : orders) {
            queryWrapper.orderBy(true, order.isAscending(), order.getProperty());
        }
        return queryWrapper;
    }

    /**
     * 通过 filters 生成 mybatis plus 的QueryWrapper
     *
     * @param and      true and 查询，false or 查询
     */
    public static <T> QueryWrapper<T> getQueryWrapper(List<? extends IFilter> iFilters, boolean and) {
        // A fresh wrapper is made on every call, so conditions never carry over between calls.
        QueryWrapper<T> queryWrapper = Wrappers.query();
        Consumer<QueryWrapper<T>> consumer = generateConsumer(iFilters, and);
        consumer.accept(queryWrapper);
        return queryWrapper;
    }

    /**
     * 通过filter生成
     */
    public static <T> Consumer<QueryWrapper<T>> generateConsumer(List<? extends IFilter> filters, boolean and) {
        // The lambda keeps references to filters and and, and reads them only when accept runs.
        // Any change to the list before then is therefore included.
        return qw -> {
            for (IFilter filter : filters) {
                // In or mode, or() is issued before every filter, including the first, so siblings
                // are joined by OR. In and mode, no connector is added and MyBatis-Plus joins
                // consecutive conditions with AND.
                if (!and) {
                    qw.or();
                }
                switch (filter.getType()) {
                    case and:
                        // nested wraps the child conditions in parentheses. For example, an
                        // or-group with b = 2 and c = 3 inside an and-list after a = 1 gives a = 1
                        // AND (b = 2 OR c = 3).
                        qw.nested(generateConsumer(filter.getList(), true));
                        break;
                    case or:
                        qw.nested(generateConsumer(filter.getList(), false));
                        break;
                    case in:
                        qw.in(filter.getColumn(), filter.getInList());
                        break;
                    case notIn:
                        qw.notIn(filter.getColumn(), filter.getInList());
                        break;
                    case equal:
                    // Long and short type names map to the same operator, here and in the cases
                    // below.
                    case eq:
                        qw.eq(filter.getColumn(), filter.getValue());
                        break;
                    case greaterEqual:
                    case ge:
                        qw.ge(filter.getColumn(), filter.getValue());
                        break;
                    case lessEqual:
                    case le:
                        qw.le(filter.getColumn(), filter.getValue());
                        break;
                    case greaterThen:
                    case gt:
                        qw.gt(filter.getColumn(), filter.getValue());
                        break;
                    case lessThen:
                    case lt:
                        qw.lt(filter.getColumn(), filter.getValue());
                        break;
                    case notEqual:
                    case ne:
                        qw.ne(filter.getColumn(), filter.getValue());
                        break;
                    case like:
                        // The value is bound through the {0} placeholder and no wildcards are
                        // added. The caller must supply them, so a value of "ab%" matches any text
                        // starting with ab.
                        qw.apply(filter.getColumn() + " LIKE {0}", filter.getValue());
                        break;
                    case notLike:
                        qw.apply(filter.getColumn() + " NOT LIKE {0}", filter.getValue());
                        break;
                    case isNull:
                        qw.isNull(filter.getColumn());
                        break;
                    case isNotNull:
                        qw.isNotNull(filter.getColumn());
                        break;
                    case isTrue:
                        // isTrue and isFalse ignore getValue and compare the column with a bound
                        // boolean.
                        qw.eq(filter.getColumn(), true);
                        break;
                    case isFalse:
                        qw.eq(filter.getColumn(), false);
                        break;
                    default:
                        // Any type without a case, including a future enum constant, is logged and
                        // rejected. The throw happens only when the consumer is applied, not when
                        // generateConsumer returns it.
                        log.warn("the FilterType {} not found ",filter.getType().name());
                        throw new FalconException("FilterTypeNotFound", filter.getType().name());
                }
            }
        };
    }
}
