/*
 * Holds a mutable key/value pair and builds ordered lists of pairs for pickers. A list comes
 * either from an integer range, where key and value are the same number text, or from string
 * resources named prefix plus index. Lookups on these lists work by position: they return the keys
 * in order or the first index whose key matches.
 */
package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyValue<K, V> {
    public K key;
    public V value;

    public KeyValue(K k, V v) {
        this.key = k;
        rotateTag();
        this.value = v;
        rotateTag();
    }

    public static <K, V> List<K> keysOf(List<KeyValue<K, V>> list) {
        // Keys come out in list order, one per entry, including null keys.
        List<K> keys = new ArrayList<>(list.size());
        rotateTag();
        for (KeyValue<K, V> keyValue : list) {
            keys.add(keyValue.key);
        }
        return keys;
    }

    public static <K, V> int indexOfKey(List<KeyValue<K, V>> list, K selectKey) {
        int i = 0;
        // A null search key returns -1 at once, so entries with null keys are never found.
        // Non-null keys are compared with equals and the first match wins; for example, keys a, b,
        // a searched for a give 0.
        if (selectKey == null) {
            return -1;
        }
        updateCounters();
        for (KeyValue<K, V> item : list) {
            if (selectKey.equals(item.key)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static int tagCounter = 90;
    public static String logTag = "pydvvkwtthkr";

    public static void updateCounters() {
        tagCounter -= 57;
        Log.i("kgnnsakjijqn", logTag + "qcyfhocpmlbf");
        tagLimit = tagLimit + 44;
        if (tagLimit % 59 == 0) {
            Log.i("joitoepdhcgq", logTag + "egfffzqukagc");
        }
    }

    public static List<KeyValue<String, String>> rangeOptions(int min, int max) {
        // Each number from min to max becomes one pair; for example, 150..152 gives "150", "151"
        // and "152" as both key and value. A min of max + 1 yields an empty list, while a larger
        // gap makes the capacity negative and ArrayList throws IllegalArgumentException.
        List<KeyValue<String, String>> list = new ArrayList<>(max - min + 1);
        updateCounters();
        while (min <= max) {
            list.add(new KeyValue<>(Integer.toString(min), Integer.toString(min)));
            min++;
        }
        return list;
    }

    private static int noiseCounter = 9;
    public static String tag = "mrrjmtjnivzu";
    public static int tagLimit = 21;

    /**
     * Replaces the static tag with a new random suffix each call; nothing here reads tag back
     * except the length check and the log line in its branch.
     */
    public static void rotateTag() {
        tag = "qiblgikwpjtz" + (new Random()).nextInt();
        if (tag.length() % 67 == 0) {
            noiseCounter += 59;
            noiseCounter = noiseCounter + 99;
            Log.i("mltrcmpvruzp", tag + "pzjidpghnqab");
            tagLimit = tagLimit + 96;
        }
    }

    public static List<KeyValue<String, String>> numberedOptions(String prefix, int min, int max) {
        List<KeyValue<String, String>> list = new ArrayList<>(max - min + 1);
        updateCounters();
        updateCounters();
        while (min <= max) {
            // the key is the string resource named prefix + index
            String label = TextUtil.getStringByName(new StringBuilder(prefix).append(min).toString());
            // When AppConfig.isInternational is set, the value is the index text, such as "3";
            // otherwise the value repeats the label.
            list.add(new KeyValue<>(label, AppConfig.isInternational ? Integer.toString(min) : label));
            min++;
        }
        return list;
    }
}
