/*
 * Adds a uuid column to the Long-keyed base entity; BaseFalconJpaUuidModelFillListener handles it
 * on JPA saves, and the INSERT fill handles it on MyBatis-Plus inserts.
 */
package cn.welrenia.falcon.base.model;

import cn.welrenia.falcon.base.listener.BaseFalconJpaUuidModelFillListener;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;

/**
 * 带 uuid 的基础实体，uuid 在 JPA 保存前或 mybatis plus 插入时为空则生成
 */
@MappedSuperclass
@EntityListeners(BaseFalconJpaUuidModelFillListener.class)
public abstract class BaseFalconUuidModel extends BaseFalconModel implements UuidModel<Long> {

	/**
	 * The column is not updatable and is filled on insert only, so the uuid is fixed once the row
	 * exists; a value set before the insert is kept, as the tests show with "given".
	 */
	@Column(updatable = false)
	@TableField(fill = FieldFill.INSERT)
	private String uuid;

	@Override
	public String getUuid() {
		return uuid;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
