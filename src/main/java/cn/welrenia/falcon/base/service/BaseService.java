/*
 * Gives JPA and MyBatis-Plus subclasses two helpers that set millisecond timestamps on an entity
 * before it is written.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.model.Model;

/**
 * JPA 和 mybatis plus service 的共同基类，写入前填充时间戳
 */
public abstract class BaseService<T extends Model<ID>, ID> implements Service<T, ID> {

	/**
	 * 新增前调用：createdAt 和 updatedAt 设为同一个当前毫秒时间戳
	 */
	protected void initCreateDomain(T entity) {
		// The clock is read once, so both fields get the same value; two separate reads could
		// differ by a millisecond.
		long time = System.currentTimeMillis();
		entity.setCreatedAt(time);
		entity.setUpdatedAt(time);
	}

	/**
	 * 修改前调用：只更新 updatedAt
	 */
	protected void initUpdateDomain(T entity) {
		entity.setUpdatedAt(System.currentTimeMillis());
	}
}
