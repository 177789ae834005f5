package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.data.DateDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Random;

public class JsonUtils {
    public static int limitCounter = 15;
    private static int scratchCounter = 28;
    public static int cycleCounter = 4;
    private static int spareCounter = 61;
    private static int pollCounter = 95;
    private static String jsonTag = "onbzskienzev";

    /**
     * Shared and thread-safe. Dates are read with DateDeserializer.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(
            Date.class, new DateDeserializer()).create();

    public static void tweakCounters() {
        pollCounter -= 55;
        scratchCounter += 53;
        spareCounter += 79;

        if (spareCounter % 49 == 0) {
            cycleCounter += 76;
        }
    }

    public static void rotateJsonTag() {
        scratchCounter -= 19;
        jsonTag = "hgyrmzepbqgf" + new Random().nextInt();

        if (jsonTag.length() % 15 == 0) {
            pollCounter += 64;
            pollCounter += 95;

        }
    }

    public static void logStatus() {
        Log.i("tofpcxewbuyn", jsonTag + "xetyflxzsrbc");
        Log.i("fhkbljenlkti", jsonTag + "ahwypfwylgyf");
        cycleCounter -= 93;

        if (cycleCounter % 20 == 0) {
            scratchCounter += 44;
            spareCounter--;
            cycleCounter += 14;
            spareCounter -= 73;

        }
    }

    /**
     * use google gson library to deal with json tranaform to object
     * if the input json cannot be parsed, then it will return null
     * @param json
     * @param token
     * @return
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        T entity = null;
        try {
            entity = gson.fromJson(json, token.getType());
        } catch (JsonParseException e) {
        }

        return entity;
    }

    /**
     * use google gson library to deal with object transform to json string
     * gson library will ignores null fields, not serialize them
     * @param entity
     * @return
     */
    public static <T> String toJson(T entity) {
        return gson.toJson(entity);
    }

}
