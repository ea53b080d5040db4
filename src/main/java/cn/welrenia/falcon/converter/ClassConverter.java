/*
 * JPA attribute converter that stores a Class as its fully qualified name and loads it back by
 * that name.
 */
package cn.welrenia.falcon.converter;

import javax.persistence.AttributeConverter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public class ClassConverter implements AttributeConverter<Class, String> {

    private static final Logger log = LoggerFactory.getLogger(ClassConverter.class);

    @Override
    public String convertToDatabaseColumn(Class attribute) {
        if (attribute != null) {
            // Nested classes come out as Outer$Inner, the form Class.forName expects when reading.
            return attribute.getName();
        }
        return null;
    }

    @Override
    public Class convertToEntityAttribute(String dbData) {
        if (StringUtils.isNotBlank(dbData)) {
            try {
                return Class.forName(dbData);
            } catch (ClassNotFoundException e) {
                log.warn(e.getMessage(), e);
            }
        }
        return null;
    }

}
