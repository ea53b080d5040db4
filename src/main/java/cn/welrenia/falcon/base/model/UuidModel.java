/*
 * Model that also carries a string uuid next to its id.
 */
package cn.welrenia.falcon.base.model;

public interface UuidModel<ID> extends Model<ID> {

	String getUuid();

	void setUuid(String uuid);
}
