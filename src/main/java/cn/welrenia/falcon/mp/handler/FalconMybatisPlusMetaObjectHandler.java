/*
 * MyBatis-Plus hook that fills audit columns on insert and update: timestamps for BaseFalconModel
 * entities and a generated uuid for BaseFalconUuidModel entities.
 */
package cn.welrenia.falcon.mp.handler;

import cn.welrenia.falcon.base.model.BaseFalconModel;
import cn.welrenia.falcon.base.model.BaseFalconUuidModel;
import cn.welrenia.falcon.utils.RandomUtil;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.reflection.MetaObject;

public class FalconMybatisPlusMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        if (metaObject.getOriginalObject() instanceof BaseFalconModel) {
            // The clock is read once, so createdAt and updatedAt are equal on a new row.
            long time = System.currentTimeMillis();
            this.setFieldValByName("createdAt", time, metaObject);
            this.setFieldValByName("updatedAt", time, metaObject);
        }
        // A check separate from the one above, so an entity of both types gets timestamps and a
        // uuid.
        if (metaObject.getOriginalObject() instanceof BaseFalconUuidModel) {
            // A non-blank uuid set by the caller is kept; only null, empty or whitespace values
            // are replaced.
            if (StringUtils.isBlank((String) metaObject.getValue("uuid"))) {
                this.setFieldValByName("uuid", RandomUtil.generateUnseparatedUuid(), metaObject);
            }
        }
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        if (metaObject.getOriginalObject() instanceof BaseFalconModel) {
            // Only updatedAt is set on update; createdAt is not touched here.
            this.setFieldValByName("updatedAt", System.currentTimeMillis(), metaObject);
        }
    }
}
