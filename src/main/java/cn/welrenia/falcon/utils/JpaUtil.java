/*
 * Turns IFilter trees into JPA Criteria predicates and wraps them as Spring Data Specifications.
 * The getSpecification methods return a serializable lambda that calls generatePredicate when
 * Spring Data invokes it with a root and builder. That method walks the list and recurses into
 * and/or children. It maps each leaf FilterType to the matching CriteriaBuilder or Path call, then
 * joins the results with and or or. Nothing is cached, so the predicate is rebuilt from the
 * captured filters on every invocation.
 */
package cn.welrenia.falcon.utils;

import cn.welrenia.falcon.exception.FalconException;
import cn.welrenia.falcon.query.filter.IFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

/**
 * JPA 查询相关的类
 * 生成 {@link Predicate}
 */
public abstract class JpaUtil {

    private static final Logger log = LoggerFactory.getLogger(JpaUtil.class);

    /**
     * Entry for a single group filter: it accepts only and-complex or or-complex filters, chosen
     * by those flags rather than by getType, and combines their child list with the matching
     * connective; any other filter raises FalconException.
     */
    public static <T> Predicate generatePredicate(
            IFilter filter, Root<T> root, CriteriaBuilder builder) {

        if (filter.isAndComplex()) {
            return generatePredicate(filter.getList(), root, builder, true);
        } else if (filter.isOrComplex()) {
            return generatePredicate(filter.getList(), root, builder, false);
        } else {
            throw new FalconException("FilterTypeOnlySupportTwo", "and", "or");
        }
    }

    /**
     * 根据 {@link IFilter} 列表获取 {@link Predicate}，且为 {@link CriteriaBuilder#and}
     */
    public static <T> Predicate generatePredicate(
            List<? extends IFilter> filters, Root<T> root, CriteriaBuilder builder) {

        return generatePredicate(filters, root, builder, true);
    }

    /**
     * 根据 {@link IFilter} 列表获取 {@link Predicate}
     */
    public static <T> Predicate generatePredicate(
            List<? extends IFilter> filters,
            Root<T> root,
            CriteriaBuilder builder,
            boolean and) {

        // Keeps one predicate per filter in list order, and a nested group adds one grouped
        // predicate; e.g. [eq name 'a', or[gt age 18, isNull email]] with and=true gives name =
        // 'a' AND (age > 18 OR email IS NULL).
        List<Predicate> predicates = new ArrayList<>();
        for (IFilter filter : filters) {

            switch (filter.getType()) {
                case and:
                    predicates.add(generatePredicate(filter.getList(), root, builder, true));
                    break;
                case or:
                    predicates.add(generatePredicate(filter.getList(), root, builder, false));
                    break;
                case in:
                    // in matches when the attribute equals any element of getInList, and notIn
                    // negates that same expression.
                    predicates.add(root.get(filter.getKey()).in(filter.getInList()));
                    break;
                case notIn:
                    predicates.add(builder.not(root.get(filter.getKey()).in(filter.getInList())));
                    break;
                // equal and eq share one branch, as do notEqual and ne, and both pass the raw
                // value of any type.
                case equal:
                case eq:
                    predicates.add(builder.equal(root.get(filter.getKey()), filter.getValue()));
                    break;
                // The word-named comparisons use stringValue, so the value must be a String and is
                // compared as a String.
                case greaterEqual:
                    predicates.add(
                            builder.greaterThanOrEqualTo(
                                    root.get(filter.getKey()), filter.stringValue()));
                    break;
                case lessEqual:
                    predicates.add(
                            builder.lessThanOrEqualTo(
                                    root.get(filter.getKey()), filter.stringValue()));
                    break;
                case greaterThen:
                    predicates.add(
                            builder.greaterThan(root.get(filter.getKey()), filter.stringValue()));
                    break;
                case lessThen:
                    predicates.add(builder.lessThan(root.get(filter.getKey()), filter.stringValue()));
                    break;
                case notEqual:
                case ne:
                    predicates.add(builder.notEqual(root.get(filter.getKey()), filter.getValue()));
                    break;
                // The short names use numberValue instead, so they need a Number value and use the
                // numeric builder methods.
                case ge:
                    predicates.add(builder.ge(root.get(filter.getKey()), filter.numberValue()));
                    break;
                case le:
                    predicates.add(builder.le(root.get(filter.getKey()), filter.numberValue()));
                    break;
                case gt:
                    predicates.add(builder.gt(root.get(filter.getKey()), filter.numberValue()));
                    break;
                case lt:
                    predicates.add(builder.lt(root.get(filter.getKey()), filter.numberValue()));
                    break;
                // The value is passed unchanged as the pattern, so any wildcards such as % must
                // already be in the string.
                case like:
                    predicates.add(builder.like(root.get(filter.getKey()), filter.stringValue()));
                    break;
                case notLike:
                    predicates.add(builder.notLike(root.get(filter.getKey()), filter.stringValue()));
                    break;
                // The null and boolean checks ignore getValue and only need the key.
                case isNull:
                    predicates.add(root.get(filter.getKey()).isNull());
                    break;
                case isNotNull:
                    predicates.add(root.get(filter.getKey()).isNotNull());
                    break;
                case isTrue:
                    predicates.add(builder.isTrue(root.get(filter.getKey())));
                    break;
                case isFalse:
                    predicates.add(builder.isFalse(root.get(filter.getKey())));
                    break;
                // A type with no branch above is logged and rejected with FalconException rather
                // than skipped.
                default:
                    log.warn("the FilterType {} not found ", filter.getType().name());
                    throw new FalconException("FilterTypeNotFound", filter.getType().name());
            }
        }
        // On an empty list, and gives an always-true conjunction and or gives an always-false
        // disjunction, per the JPA CriteriaBuilder contract.
        return and
                ? builder.and(predicates.toArray(new Predicate[0]))
                : builder.or(predicates.toArray(new Predicate[0]));
    }

    /**
     * 将 filters 转换为 {@link Specification} 用于 {@link JpaSpecificationExecutor} 类的
     * 相关方法
     */
    public static <T> Specification<T> getSpecification(List<? extends IFilter> filters) {

        return getSpecification(filters, true);
    }

    /**
     * 将 filters 转换为 {@link Specification} 用于 {@link JpaSpecificationExecutor} 类的
     * 相关方法
     *
     * @param filters 筛选器
     * @param and true：list 内的过滤器使用 and 连接，false：list 内的过滤器使用 or 连接
     */
    public static <T> Specification<T> getSpecification(
            List<? extends IFilter> filters, boolean and) {
        // Null or empty input yields null instead of a specification, so callers must handle null.
        if (filters == null || filters.size() == 0) return null;
        // The intersection cast makes the lambda Serializable; it captures filters and the flag,
        // and the query argument goes unused.
        return (Specification<T> & Serializable) (root, criteriaQuery, criteriaBuilder) ->
                generatePredicate(filters, root, criteriaBuilder, and);
    }

    /**
     * 将 filter 转换为 {@link Specification} 用于 {@link JpaSpecificationExecutor} 类的
     * 相关方法
     */
    public static <T> Specification<T> getSpecification(IFilter filter) {
        // Emptiness is judged by the group's child list, so filter.getList() must not be null.
        if (filter == null || filter.getList().size() == 0) return null;
        // A filter that is not an and/or group passes this check and fails only when the
        // specification is applied.
        return (Specification<T> & Serializable) (root, criteriaQuery, criteriaBuilder) ->
                generatePredicate(filter, root, criteriaBuilder);
    }
}
