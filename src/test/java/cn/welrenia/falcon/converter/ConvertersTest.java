/*
 * Tests the JPA attribute converters by writing each value to its column text and reading it back.
 * They also check which inputs come back as null instead of throwing.
 */
package cn.welrenia.falcon.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.AttributeConverter;

import org.junit.jupiter.api.Test;

class ConvertersTest {

    /**
     * Equality after the round trip shows that the column text keeps everything the value needs.
     */
    private static <T> T roundTrip(AttributeConverter<T, String> converter, T value) {
        return converter.convertToEntityAttribute(converter.convertToDatabaseColumn(value));
    }

    @Test
    void eachConverterRoundTripsItsValue() {
        // "b,c" contains a comma, so the round trip shows that an element holding a comma comes
        // back whole and is not split.
        List<String> strings = Arrays.asList("a", "b,c");
        assertEquals(strings, roundTrip(new StringListConverter(), strings));
        Map<String, String> map = Collections.singletonMap("k", "v");
        assertEquals(map, roundTrip(new StringMapJsonConverter(), map));
        List<Long> longs = Arrays.asList(1L, 22L);
        assertEquals("1,22", new LongListConverter().convertToDatabaseColumn(longs));
        assertEquals(longs, roundTrip(new LongListConverter(), longs));
        assertEquals(StandardCharsets.UTF_8, roundTrip(new CharsetConverter(), StandardCharsets.UTF_8));
        assertEquals(Map.Entry.class, roundTrip(new ClassConverter(), Map.Entry.class));
    }

    @Test
    void nullEmptyAndUnreadableValuesAreNull() {
        assertNull(new StringListConverter().convertToDatabaseColumn(null));
        // An empty list gives a null column just as null does, so empty and absent can't be told
        // apart once stored.
        assertNull(new LongListConverter().convertToDatabaseColumn(Collections.emptyList()));
        assertNull(new CharsetConverter().convertToDatabaseColumn((Charset) null));
        // Unreadable input, text of the wrong shape and an unknown class name each give null
        // instead of an exception.
        assertNull(new StringMapJsonConverter().convertToEntityAttribute("{not json"));
        assertNull(new StringListConverter().convertToEntityAttribute("{\"k\":\"v\"}"));
        assertNull(new ClassConverter().convertToEntityAttribute("com.example.NoSuchClass"));
    }
}
