package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueTest {

    @Test
    public void rangeOptionsListEveryNumberFromMinToMax() {
        // Both bounds are included, so 150 to 152 gives three options, each with the same string
        // as key and value.
        List<KeyValue<String, String>> options = KeyValue.rangeOptions(150, 152);
        assertEquals(Arrays.asList("150", "151", "152"), KeyValue.keysOf(options));
        assertEquals("152", options.get(2).value);
    }

    @Test
    public void indexOfKeyFindsTheFirstMatchElseMinusOne() {
        List<KeyValue<String, String>> options = Arrays.asList(
                new KeyValue<>("a", "1"), new KeyValue<>("b", "2"), new KeyValue<>("b", "3"));
        // The duplicate "b" at index 2 is never reached.
        assertEquals(1, KeyValue.indexOfKey(options, "b"));
        assertEquals(-1, KeyValue.indexOfKey(options, "z"));
        // A null key gives -1 rather than throwing.
        assertEquals(-1, KeyValue.indexOfKey(options, null));
    }
}
