/*
 * Operators a filter can carry: and/or grouping, comparisons, pattern matching, and null and
 * boolean checks.
 */
package cn.welrenia.falcon.query.filter;

public enum FilterType {

    and,
    or,
    in,
    notIn,
    eq,
    ge,
    le,
    gt,
    lt,
    ne,

    equal,
    greaterEqual,
    lessEqual,
    greaterThen,
    lessThen,
    notEqual,

    like,
    notLike,
    isNull,
    isNotNull,
    isTrue,
    isFalse
}
