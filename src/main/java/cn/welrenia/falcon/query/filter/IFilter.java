/*
 * Read-only view of one query condition or of a nested and/or group of conditions, which JpaUtil
 * reads to build criteria predicates.
 */
package cn.welrenia.falcon.query.filter;

import java.util.List;

public interface IFilter {

    FilterType getType();

    String getKey();

    String getCondition();

    String getColumn();

    Object getValue();

    /**
     * Casts rather than converts, so a value that is not a String throws ClassCastException.
     */
    default String stringValue() {
        return (String) this.getValue();
    }

    default Number numberValue() {
        return (Number) this.getValue();
    }

    List<Object> getInList();

    List<? extends IFilter> getList();

    boolean isNoValue();

    boolean isAndComplex();

    boolean isOrComplex();

    boolean isIn();

    boolean isComplex();

}
