/*
 * Base JPA repository combining JpaRepository CRUD and paging with the Specification queries
 * BaseJpaService builds through JpaUtil.
 */
package cn.welrenia.falcon.base.repository;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.transaction.annotation.Transactional;

@NoRepositoryBean
public interface BaseJpaRepository<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {

	@Transactional
	@Lock(LockModeType.PESSIMISTIC_WRITE)
	T readById(ID id);
}
