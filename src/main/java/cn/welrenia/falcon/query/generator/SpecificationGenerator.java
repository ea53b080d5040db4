/*
 * Contract for objects that build a Spring Data JPA Specification for any entity type.
 */
package cn.welrenia.falcon.query.generator;

import org.springframework.data.jpa.domain.Specification;

public interface SpecificationGenerator {

    <T> Specification<T> generateSpecification();
}
