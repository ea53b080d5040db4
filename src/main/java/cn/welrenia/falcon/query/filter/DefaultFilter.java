/*
 * Query filter that is either a group (and/or over child filters) or a single condition on one
 * property. It carries what the JPA and MyBatis-Plus query builders read: the SQL operator, the
 * camel-case key and its underscore column, the value, and, for in/notIn, a copied list. Groups
 * nest, so a tree such as and[like(title, a%), ge(pages, 20)] describes a whole WHERE clause.
 */
package cn.welrenia.falcon.query.filter;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 默认的过滤器：and/or 为过滤器组，其余为按 key 过滤的单个条件
 */
public class DefaultFilter implements IFilter {

    private final FilterType type;

    private String key;

    private Object value;

    private List<Object> inList;

    /**
     * Defaults to an empty list, so a single condition returns no children instead of null; the
     * group constructor replaces it with whatever list it is given.
     */
    private List<? extends IFilter> list = Collections.emptyList();

    /**
     * and/or 过滤器组
     */
    public DefaultFilter(FilterType type, List<? extends IFilter> list) {
        this.type = type;
        this.list = list;
    }

    /**
     * 单个条件，in/notIn 的 value 为 in 列表
     */
    public DefaultFilter(FilterType type, String key, Object value) {
        this.type = type;
        this.key = key;
        this.value = value;
        // For in/notIn the value must be a Collection: any other type throws ClassCastException
        // and null throws NullPointerException. For example, in(pages, [10, 30]) copies [10, 30]
        // into inList, so later changes to the caller's collection do not reach the filter.
        if (isIn()) {
            this.inList = new ArrayList<>((Collection<?>) value);
        }
    }

    @Override
    public FilterType getType() {
        return type;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * 条件对应的 SQL 运算符
     */
    @Override
    public String getCondition() {
        // Several types are aliases for the same operator: eq and equal both give "=", and gt and
        // greaterThen both give ">".
        switch (type) {
            case and:
                return "AND";
            case or:
                return "OR";
            case in:
                return "IN";
            case notIn:
                return "NOT IN";
            case eq:
            case equal:
                return "=";
            case ne:
            case notEqual:
                return "<>";
            case ge:
            case greaterEqual:
                return ">=";
            case le:
            case lessEqual:
                return "<=";
            case gt:
            case greaterThen:
                return ">";
            case lt:
            case lessThen:
                return "<";
            case like:
                return "LIKE";
            case notLike:
                return "NOT LIKE";
            case isNull:
                return "IS NULL";
            case isNotNull:
                return "IS NOT NULL";
            case isTrue:
                return "IS TRUE";
            // isFalse and any FilterType not listed above both give IS FALSE.
            default:
                return "IS FALSE";
        }
    }

    /**
     * mybatis plus 的列名，key 的下划线形式
     */
    @Override
    public String getColumn() {
        // Converted with MyBatis-Plus's camel-to-underscore rule, so the key createdAt becomes the
        // column created_at.
        return StringUtils.camelToUnderline(key);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public List<Object> getInList() {
        return inList;
    }

    @Override
    public List<? extends IFilter> getList() {
        return list;
    }

    @Override
    public boolean isNoValue() {
        // These four types compare against no value, so the operator alone forms the condition,
        // for example title IS NULL, and the value is ignored.
        return type == FilterType.isNull || type == FilterType.isNotNull
                || type == FilterType.isTrue || type == FilterType.isFalse;
    }

    @Override
    public boolean isAndComplex() {
        return type == FilterType.and;
    }

    @Override
    public boolean isOrComplex() {
        return type == FilterType.or;
    }

    @Override
    public boolean isIn() {
        // The constructor relies on this to decide whether to copy the value into inList.
        return type == FilterType.in || type == FilterType.notIn;
    }

    @Override
    public boolean isComplex() {
        return isAndComplex() || isOrComplex();
    }
}
