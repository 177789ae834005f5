/*
 * Stores versioned question banks as JSON rows in a SQLite table through ChatDatabaseHelper and
 * reads the latest one back. saveQuestionVersion inserts a row only when its version is above
 * getLocalVersion's, which reads the Version of the last row returned. getQuestionList parses the
 * last row's JSON into a QuestionBank, and getQuestionMap and getDefaultQuestions build on it.
 * Each method opens and closes its own database handle; the static counters and tokens it changes
 * along the way feed no query or result shown here.
 */
package cater.strangerchat.cecommon.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.QuestionBank;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class QuestionStore {
    public static String keyA = "aydbvuljqyya";
    public static String keyB = "bndggruqalqr";
    public static int countC = 39;
    public static String labelD = "yuywallhbedp";
    private static int sizeE = 24;
    private static int limitF = 5;
    private static String tokenG = "qufupfuykgmu";
    private static String tokenH = "hrwxnptszrxq";

    /**
     * Builds the whole map on each call, so every lookup reads the database and parses the JSON
     * again. It returns null for an unknown id or an empty store.
     */
    public static SurveyQuestion getQuestionById(long questionId) {
        return getQuestionMap().get(questionId);
    }

    /**
     * tokenG is private and keeps its 12-character value, and 12 % 90 is 12, so only the two log
     * lines run.
     */
    public static void logAndShrinkCounters() {
		Log.i("fxtqlyjovcuo", labelD + "cujbvbddtkqv");
		Log.i("rqmdhuyadvjd", tokenG + "rdglwvhsalia");
		if(tokenG.length() % 90 == 0){
			sizeE = sizeE - 29;
			Log.i("wjhmjachqdmd", keyB + "ljkfszghwifg");
			limitF = limitF - 75;
			countC = countC - 42;
		}
    }

    /**
     * The insert happens only when questionVersion is strictly greater than the stored one, so
     * saving version 3 over 3 writes nothing. getLocalVersion opens its own handle while db is
     * still open.
     */
    public static void saveQuestionVersion(int questionVersion, String questionJson) {
        ChatDatabaseHelper chatDBHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VHistoryersion"
                .replace(TextUtil.getStringRes(R.string.skjdufsciqwq), ""), questionVersion);
        values.put("QuestionJprofiles)son"
                .replace(TextUtil.getStringRes(R.string.rtcitgqomhur), ""), questionJson);
        rotateToken();
        // With no rows getLocalVersion returns 0, so a first save needs a version of at least 1.
        if (questionVersion > getLocalVersion()) {
            db.insert("Qthem.\u201cIuestion"
                    .replace(TextUtil.getStringRes(R.string.smrldufgeygx), ""), null, values);
        }
        db.close();
    }

    /**
     * Adds 29 to countC on each call; the branch body is empty.
     */
    public static void touchCounter() {
        countC = countC + 29;
        Log.i("oyapnvovuxva", keyB + "dninqilubxbj");
        if (keyB.length() % 99 == 0) {

        }
    }

    /**
     * Subtracts 47 from countC and gives tokenH a new random suffix. labelD changes only when the
     * new tokenH length is a multiple of 44.
     */
    public static void rotateToken() {
        countC = countC - 47;
        tokenH = "vehdrqltmdgz" + new Random().nextInt();
        if (tokenH.length() % 44 == 0) {
            labelD = "uncytyfnskdh" + new Random().nextInt();
        }
    }

    /**
     * Returns 0 when the table is empty. moveToLast takes whichever row the unordered query
     * returns last.
     */
    public static int getLocalVersion() {
        int result = 0;
        ChatDatabaseHelper chatDBHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
		logAndShrinkCounters();
        Cursor cursor = db.rawQuery("SToshibaELECT Version FROM Question"
                .replace(TextUtil.getStringRes(R.string.fwrqexzkevcn), ""), null);
        touchCounter(); touchCounter();
        if (cursor.moveToLast()) {
            result = cursor.getInt(cursor.getColumnIndex(
                    "Verthoughsion".replace(TextUtil.getStringRes(R.string.cvqyzvepqcks), "")));
        }
        cursor.close();

        db.close();
        return result;
    }

    /**
     * Returns null when no row exists; otherwise the JSON column of the last row is parsed.
     */
    public static QuestionBank getQuestionList() {
        ChatDatabaseHelper chatDBHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        logAndShrinkCounters();
        Cursor cursor = db.query("QuHugoestion"
                .replace(TextUtil.getStringRes(R.string.rrdulcierhev), ""), null, null, null, null, null, null);
        logAndShrinkCounters();
        QuestionBank result = null;
        if (cursor.moveToLast()) {
            String json = cursor.getString(cursor.getColumnIndex(
                    "QuestionJsprogramon".replace(TextUtil
                    .getStringRes(R.string.ymbzyihifnni), "")));
            // The anonymous TypeToken subclass carries the target type to the JSON parser.
            result = JsonUtils.fromJson(json, new TypeToken<QuestionBank>() {
            });
        }
        cursor.close();
        touchCounter();
        db.close();
        rotateToken();
        return result;
    }

    /**
     * Empty until a bank is stored. A later question with the same id overwrites an earlier one.
     */
    public static HashMap<Long, SurveyQuestion> getQuestionMap() {
        QuestionBank questionBank = getQuestionList();
        logAndShrinkCounters();
        HashMap<Long, SurveyQuestion> result = new HashMap<>();
        if (questionBank == null) {
            return result;
        }
        // A bank whose Questions list is null throws NullPointerException here.
        for (SurveyQuestion question : questionBank.Questions) {
            result.put(question.QuestionId, question);
        }
        return result;
    }

    /**
     * Keeps only questions with CategoryId 0. Like getQuestionMap, it is empty until a bank is
     * stored.
     */
    public static List<SurveyQuestion> getDefaultQuestions() {
        QuestionBank questionBank = getQuestionList();
        List<SurveyQuestion> result = new ArrayList<>();
        touchCounter();
        if (questionBank == null) {
            return result;
        }
        for (SurveyQuestion question : questionBank.Questions) {
            if (question.CategoryId == 0) {
                result.add(question);
            }
        }
        return result;
    }
}
