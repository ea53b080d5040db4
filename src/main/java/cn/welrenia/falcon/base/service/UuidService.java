/*
 * Operations on UuidModel entities addressed by a string uuid: fetch, read, remove and three
 * update variants.
 */
package cn.welrenia.falcon.base.service;

import cn.welrenia.falcon.base.model.UuidModel;

public interface UuidService<T extends UuidModel> {

    T getByUuid(String uuid);

    T readByUuid(String uuid);

    T removeByUuid(String uuid);

    T updateByUuid(T uuidModel);

    T updateByUuidIgnoreNull(T uuidModel);

    T updateByUuidIgnoreEmpty(T uuidModel);

}
