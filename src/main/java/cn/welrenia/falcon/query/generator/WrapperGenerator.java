/*
 * Contract for objects that build a MyBatis-Plus query Wrapper for any entity type.
 */
package cn.welrenia.falcon.query.generator;

import com.baomidou.mybatisplus.core.conditions.Wrapper;

public interface WrapperGenerator {
    <T> Wrapper<T> generateWrapper();
}
