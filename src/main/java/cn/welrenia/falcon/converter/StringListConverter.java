/*
 * Adds no conversion code of its own; the element type reaches the base class only through its
 * generic argument.
 */
package cn.welrenia.falcon.converter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPA List<String>转换器, 继承自 {@link AbstractJsonConverter}
 * 通过JSON实现
 */
public class StringListConverter extends AbstractJsonConverter<List<String>> {

    private static final Logger log = LoggerFactory.getLogger(StringListConverter.class);

}
