package cn.welrenia.falcon.converter;

import java.util.Map;

/**
 * JPA Map<String, String>转换器
 * 通过JSON实现
 */
public class StringMapJsonConverter extends AbstractJsonConverter<Map<String, String>> {

}
