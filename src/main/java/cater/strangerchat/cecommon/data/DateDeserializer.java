/*
 * Gson deserializer that reads a JSON string wrapping a number: it cuts off a prefix and suffix
 * whose lengths come from two literals, parses the rest as a long and multiplies it by 10 to get
 * epoch milliseconds.
 */
package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
        Date result = null;
        try {
            String json = jsonElement.getAsJsonPrimitive().getAsString();
            // The end index drops the suffix literal's length plus one more character. A
            // non-primitive element, a bad index or a non-numeric middle is caught and printed,
            // and the method returns null instead of throwing.
            int end = json.length() - ")sneakers/"
                    .replace(TextUtil.getStringRes(R.string.iwlqbsixdbff), "")
                    .length() - 1;
            String number = json.substring("/Datebore("
                    .replace(TextUtil.getStringRes(R.string.sffjqqolopcj), "")
                    .length(), end);
            long time = Long.parseLong(number);
            // 10l is a long, so the product is computed in long arithmetic. For example, 123
            // becomes 1230 ms after the epoch.
            result = new Date(time * 10l);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
