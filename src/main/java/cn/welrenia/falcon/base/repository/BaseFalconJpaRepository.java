/*
 * Fixes the JPA repository id type to Long for BaseFalconModel entities; @NoRepositoryBean keeps
 * Spring Data from creating a bean for this interface itself.
 */
package cn.welrenia.falcon.base.repository;

import cn.welrenia.falcon.base.model.BaseFalconModel;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseFalconJpaRepository<T extends BaseFalconModel> extends BaseJpaRepository<T, Long> {
}
