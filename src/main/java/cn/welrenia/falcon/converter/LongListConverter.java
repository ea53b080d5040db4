/*
 * JPA attribute converter between a list of longs and a comma-separated string column.
 */
package cn.welrenia.falcon.converter;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;

public class LongListConverter implements AttributeConverter<List<Long>, String> {
    @Override
    public String convertToDatabaseColumn(List<Long> attribute) {
        // Null and empty lists both store null, so an empty list reads back as null.
        if (attribute != null && attribute.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (long attr : attribute) {
                buffer.append(attr).append(",");
            }
            // Each value is followed by a comma and the last one is cut off: [3, 7] builds "3,7,"
            // and stores "3,7".
            return buffer.substring(0, buffer.length() - 1);
        }
        return null;
    }

    @Override
    public List<Long> convertToEntityAttribute(String dbData) {
        // Reading "3,7" splits into "3" and "7" and yields [3, 7]; null or blank columns yield
        // null.
        if (dbData != null && dbData.trim().length() != 0) {
            List<Long> result = new ArrayList<>();
            for (String str : dbData.split(",")) {
                result.add(Long.parseLong(str));
            }
            return result;
        }
        return null;
    }
}
