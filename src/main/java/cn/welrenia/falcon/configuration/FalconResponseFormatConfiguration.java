/*
 * Supplies the response format advice and its properties as two separate default beans, each
 * skipped when a bean of the same type already exists, so either can be overridden on its own.
 */
package cn.welrenia.falcon.configuration;

import cn.welrenia.falcon.advice.FalconResponseFormatAdvice;
import cn.welrenia.falcon.properties.FalconResponseFormatProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

public class FalconResponseFormatConfiguration {

    @Bean
    @ConditionalOnMissingBean(FalconResponseFormatAdvice.class)
    public FalconResponseFormatAdvice falconResponseFormatAdvice() {
        return new FalconResponseFormatAdvice();
    }

    @Bean
    @ConditionalOnMissingBean(FalconResponseFormatProperties.class)
    public FalconResponseFormatProperties falconResponseFormatProperties() {
        return new FalconResponseFormatProperties();
    }

}
