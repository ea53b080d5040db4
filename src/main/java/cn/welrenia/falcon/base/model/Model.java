/*
 * Contract the base services require of entities: an id of type ID, createdAt and updatedAt as
 * Long, and an availability flag.
 */
package cn.welrenia.falcon.base.model;

public interface Model<ID> {

	Long getCreatedAt();

	void setCreatedAt(Long createdAt);

	Long getUpdatedAt();

	void setUpdatedAt(Long updatedAt);

	ID getId();

	void setId(ID id);

	/**
	 * 是否可用
	 */
	boolean isAvailable();
}
