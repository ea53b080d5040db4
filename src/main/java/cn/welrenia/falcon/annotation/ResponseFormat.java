package cn.welrenia.falcon.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 返回统一格式，可以打在方法或类上，方法上的优先；为空的名称使用配置中的名称
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface ResponseFormat {

    /**
     * code 的key
     */
    String codeName() default "";

    /**
     * msg 的key
     */
    String msgName() default "";

    /**
     * result 的key
     */
    String resultName() default "";
}
