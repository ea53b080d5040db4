/*
 * Binds BaseJpaService to Long ids and BaseFalconModel entities, so a concrete service only names
 * its repository and entity types.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.model.BaseFalconModel;
import cn.welrenia.falcon.base.repository.BaseFalconJpaRepository;

public abstract class BaseFalconJpaService<R extends BaseFalconJpaRepository<T>, T extends BaseFalconModel>
	extends BaseJpaService<R, T, Long> {

}
