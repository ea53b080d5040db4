/*
 * Base entity with a database-generated Long id, millisecond creation and update timestamps, and
 * an availability flag, mapped for both JPA and MyBatis-Plus. Under JPA, AuditingEntityListener
 * fills the timestamps through @CreatedDate and @LastModifiedDate. Under MyBatis-Plus, the
 * @TableField fill settings mark createdAt for insert only and updatedAt for insert and update.
 */
package cn.welrenia.falcon.base.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * Long 主键的基础实体，createdAt 和 updatedAt 为毫秒时间戳，由 JPA 审计或 mybatis plus 填充
 */
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class BaseFalconModel implements Model<Long> {

	/**
	 * IDENTITY under JPA and AUTO under MyBatis-Plus both leave the value to the database's
	 * auto-increment, so it stays null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@TableId(type = IdType.AUTO)
	private Long id;

	// 创建时间，更新时不会被覆盖
	@CreatedDate
	@Column(updatable = false)
	@TableField(fill = FieldFill.INSERT, updateStrategy = FieldStrategy.NEVER)
	private Long createdAt;

	/**
	 * Unlike createdAt, this column is updatable and is filled on every insert and every update,
	 * so after an edit it is later than createdAt.
	 */
	@LastModifiedDate
	@TableField(fill = FieldFill.INSERT_UPDATE)
	private Long updatedAt;

	/**
	 * 是否可用
	 */
	private boolean available;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getCreatedAt() {
		return createdAt;
	}

	@Override
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public Long getUpdatedAt() {
		return updatedAt;
	}

	@Override
	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * The backing field is a primitive, so a newly built entity reads as false until it is set.
	 */
	@Override
	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
