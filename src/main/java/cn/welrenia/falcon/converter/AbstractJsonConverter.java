/*
 * JPA attribute converter that stores a value as a JSON string column and reads it back with one
 * shared Jackson ObjectMapper. The target type comes from the subclass's generic superclass, so a
 * subclass must extend this class directly with a concrete type argument, such as
 * AbstractJsonConverter<List<String>>. Null passes through unchanged in both directions.
 */
package cn.welrenia.falcon.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.ParameterizedType;

import javax.persistence.AttributeConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPA JSON转换器的基类，T 取自子类的泛型参数
 */
public abstract class AbstractJsonConverter<T> implements AttributeConverter<T, String> {

    private static final Logger log = LoggerFactory.getLogger(AbstractJsonConverter.class);

    /**
     * Shared by every converter instance; the shown code never reconfigures it after construction.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Resolved once per instance. A JavaType keeps the full generic type, so List<Foo> is read
     * back as Foo objects and not as maps. If the direct superclass is not parameterized, the cast
     * throws ClassCastException when the converter is built.
     */
    private final JavaType type = objectMapper.getTypeFactory().constructType(
            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);

    @Override
    public String convertToDatabaseColumn(T attribute) {
        if (attribute == null) {
            return null;
        }
        try {
            return objectMapper.writeValueAsString(attribute);
        } catch (JsonProcessingException e) {
            // A serialization failure aborts the write with IllegalArgumentException instead of
            // storing anything.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public T convertToEntityAttribute(String dbData) {
        if (dbData == null) {
            return null;
        }
        // 无法读取的JSON记录日志并读为 null
        try {
            return objectMapper.readValue(dbData, type);
        } catch (JsonProcessingException e) {
            log.warn(e.getMessage(), e);
            return null;
        }
    }
}
