/*
 * Registers default MyBatis-Plus beans: a FalconInjector and the metadata handler that fills
 * timestamps and uuid on writes.
 */
package cn.welrenia.falcon.configuration;

import cn.welrenia.falcon.mp.FalconInjector;
import cn.welrenia.falcon.mp.handler.FalconMybatisPlusMetaObjectHandler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

public class FalconMybatisPlusConfiguration {

    @Bean
    @ConditionalOnMissingBean(FalconInjector.class)
    public FalconInjector falconInjector() {
        return new FalconInjector();
    }

    /**
     * The guard is on the MetaObjectHandler interface rather than the concrete class, so any
     * handler the application defines replaces this one.
     */
    @Bean
    @ConditionalOnMissingBean(MetaObjectHandler.class)
    public FalconMybatisPlusMetaObjectHandler falconMpMetaObjectHandler() {
        return new FalconMybatisPlusMetaObjectHandler();
    }

}
