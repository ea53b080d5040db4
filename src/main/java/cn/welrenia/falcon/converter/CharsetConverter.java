/*
 * JPA attribute converter that stores a Charset as its canonical name and rebuilds it from that
 * name.
 */
package cn.welrenia.falcon.converter;

import java.nio.charset.Charset;

import javax.persistence.AttributeConverter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharsetConverter implements AttributeConverter<Charset, String> {

    private static final Logger log = LoggerFactory.getLogger(CharsetConverter.class);

    @Override
    public String convertToDatabaseColumn(Charset attribute) {
        if (attribute != null) {
            // The canonical name, such as UTF-8, is what Charset.forName accepts on the way back.
            return attribute.name();
        }
        return null;
    }

    @Override
    public Charset convertToEntityAttribute(String dbData) {
        // Null, empty or whitespace-only columns map to null; an unknown name makes
        // Charset.forName throw instead.
        if (StringUtils.isNotBlank(dbData)) {
            return Charset.forName(dbData);
        }
        return null;
    }

}
