/*
 * JPA entity listener. Just before an entity's first insert, it gives a BaseFalconUuidModel a
 * generated uuid if it has none.
 */
package cn.welrenia.falcon.base.listener;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;
import cn.welrenia.falcon.utils.RandomUtil;

import javax.persistence.PrePersist;

import org.apache.commons.lang3.StringUtils;

public class BaseFalconJpaUuidModelFillListener {

	// 如果uuid 为空，则直接生成基于uuid
	@PrePersist
	public void fillUuid(BaseFalconUuidModel uuidModel) {
		// isEmpty treats both null and a zero-length string as missing; a uuid made only of spaces
		// is kept as it is.
		if (StringUtils.isEmpty(uuidModel.getUuid())) {
			uuidModel.setUuid(RandomUtil.generateUnseparatedUuid());
		}
	}
}
