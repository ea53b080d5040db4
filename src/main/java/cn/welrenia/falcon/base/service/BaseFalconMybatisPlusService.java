/*
 * Binds BaseMybatisPlusService to Long ids and BaseFalconModel entities, with a
 * BaseFalconMybatisPlusMapper.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.mapper.BaseFalconMybatisPlusMapper;
import cn.welrenia.falcon.base.model.BaseFalconModel;

public abstract class BaseFalconMybatisPlusService<M extends BaseFalconMybatisPlusMapper<T>, T extends BaseFalconModel>
	extends BaseMybatisPlusService<M, T, Long> {

}
