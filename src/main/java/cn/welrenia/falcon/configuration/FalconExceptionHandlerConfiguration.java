/*
 * Supplies default beans for exception handling: the tips properties and two handlers. Each bean
 * method is guarded by ConditionalOnMissingBean on its own type, so any one can be replaced by
 * defining a bean of that type while the others stay.
 */
package cn.welrenia.falcon.configuration;

import cn.welrenia.falcon.exception.handler.DefaultFalconExceptionHandler;
import cn.welrenia.falcon.exception.handler.MethodArgumentNotValidExceptionHandler;
import cn.welrenia.falcon.properties.FalconExceptionTipsProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

public class FalconExceptionHandlerConfiguration {

    /**
     * DefaultFalconExceptionHandler autowires this bean, so it must exist whenever that handler
     * does.
     */
    @Bean
    @ConditionalOnMissingBean(FalconExceptionTipsProperties.class)
    public FalconExceptionTipsProperties falconExceptionTipsProperties() {
        return new FalconExceptionTipsProperties();
    }

    @Bean
    @ConditionalOnMissingBean(DefaultFalconExceptionHandler.class)
    public DefaultFalconExceptionHandler defaultFalconExceptionHandler() {
        return new DefaultFalconExceptionHandler();
    }

    @Bean
    @ConditionalOnMissingBean(MethodArgumentNotValidExceptionHandler.class)
    public MethodArgumentNotValidExceptionHandler methodArgumentNotValidExceptionHandler() {
        return new MethodArgumentNotValidExceptionHandler();
    }

}
