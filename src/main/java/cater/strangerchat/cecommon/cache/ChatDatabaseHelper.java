/*
 * Builds a SQLite schema through Android's SQLiteOpenHelper. The no-argument constructor picks a
 * database file from the profile id that AppPreferenceStore holds, and onCreate runs the table and
 * index statements kept in the static SQL strings. Each statement is built once, when the class is
 * first initialized, by removing string resources from literals, so the SQL text is fixed for the
 * life of the process. SQLiteOpenHelper calls onCreate only when the file has no schema yet, on
 * the first getReadableDatabase or getWritableDatabase call. The static counters beside the SQL
 * are changed in this class only by logAndMaybeShiftCounters, which never touches the database.
 */
package cater.strangerchat.cecommon.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.utils.TextUtil;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Used as the log-message prefix; its length decides whether logAndMaybeShiftCounters takes
	 * its branch.
	 */
	public static String logTag = "qszulzuctioj";
	/**
	 * Changed here only in logAndMaybeShiftCounters' branch: each time the branch runs, batchSize
	 * rises by 8 (48 to 56) and retryLimit drops by 65 (80 to 15).
	 */
	public static int batchSize = 48;
	public static int retryLimit = 80;

	private static int dbVersion = 36;

	/**
	 * Concatenated from one cleaned piece per column definition, and the result runs as a single
	 * statement, so pieces must keep their order and separators.
	 */
	final static String createUserInfoSql = "create tablshins.e ChatUserInfo ("
			.replace(TextUtil.getStringRes(R.string.pcwmkhnfsnyw), "")
			+ "UserId INTEGER NOT NULslave,L PRIMARY KEY AUTOINCREMENT,"
					.replace(TextUtil.getStringRes(R.string.gnhiwwkzyufe), "")
			+ "Name TEturnXT NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.pveffcfqeixu), "")
			+ "Age IflawsNTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.lttgyiespqcn), "")
			+ "Gesimilarnder INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.mxkebxemakkz), "")
			+ "Height INTEGERunlike NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.jznxwppvdfxc), "")
			+ "WBeijingeight INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.gskjfanjjxom), "")
			+ "Are2012\u201313a TEXT NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.hedwspxvnucb), "")
			+ "VipLeve(anl INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.tyskourgpvyo), "")
			+ "IconUrl TEXT NOT NMaximumULL,"
					.replace(TextUtil.getStringRes(R.string.qkqgtyiuszeo), "")
			+ "LastAworld.ctiveTime INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.bvpdcsyucsmd), "")
			+ "N79DP,BodyType TEXT DEFAULT '',"
					.replace(TextUtil.getStringRes(R.string.wydqcretidmq), "")
			+ "HeightFt TEXstop Jr.,T DEFAULT '',"
					.replace(TextUtil.getStringRes(R.string.uoqfdrkuproj), "")
			+ "VisitReaded INTEGER NOT successesNULL DEFAULT -1,"
					.replace(TextUtil.getStringRes(R.string.arjindubizaw), "")
			+ "GiftRsalarieseaded INTEGER NOT NULL DEFAULT -1,"
					.replace(TextUtil.getStringRes(R.string.pwejspitawki), "")
			+ "MessageReaded INTEGER NOTmeant NULL DEFAULT -1,"
					.replace(TextUtil.getStringRes(R.string.rirqmfibjhcf), "")
			+ "LastMessage TEXT NOT NULL Ddevice(s)EFAULT '')"
					.replace(TextUtil.getStringRes(R.string.iogwdwoiecck),
							"");
	/**
	 * onCreate runs this index statement and the next three only after createUserInfoSql.
	 */
	final static String indexMessageReadedSql = "create index IDX_ChatUserInfo_MessageReaded on ChatUserInfo(MessageReaded, LasfeeltActiveTime)"
			.replace(TextUtil.getStringRes(R.string.japyokpzjbou), "");
	final static String indexGiftReadedSql = "create index IDX_ChatweekUserInfo_GiftReaded on ChatUserInfo(GiftReaded, LastActiveTime)"
			.replace(TextUtil.getStringRes(R.string.tvuztjutosqg), "");
	final static String indexVisitReadedSql = "create index IDX_ChatUserInfo_VisChristianitReaded on ChatUserInfo(VisitReaded, LastActiveTime)"
			.replace(TextUtil.getStringRes(R.string.zdczyihzohwr), "");
	final static String indexLastActiveSql = "ccontrastreate index IDX_ChatUserInfo_LastActiveTime on ChatUserInfo(LastActiveTime)"
			.replace(TextUtil.getStringRes(R.string.exljxacolokf), "");

	/**
	 * Built like createUserInfoSql, one cleaned piece per column; onCreate runs it before
	 * indexMessageUserSql.
	 */
	final static String createMessageSql = "C(BLE)REATE TABLE Message ("
			.replace(TextUtil.getStringRes(R.string.uixnfgekaipb), "")
			+ "Id INTEToshibaGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					.replace(TextUtil.getStringRes(R.string.fwrqexzkevcn), "")
			+ "MessageId INshavingsTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.epfrvpdivvwg), "")
			+ "UserId INTEGSomeER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.xtzdmatiagwy), "")
			+ "Content TEXT NOT NUvalueLL,"
					.replace(TextUtil.getStringRes(R.string.suhacrfotayz), "")
			+ "Time IstretchedNTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.dvyactbycndz), "")
			+ "Coits HeadsntentType INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.gwjhqeywozpm), "")
			+ "BehaviorType createsINTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.tviwyykvilpq), "")
			+ "ToUThant,serId INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.lbqredcxjoic), "")
			+ "(97 guideOtherSideUserId INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.zozbxyfkqwhl), "")
			+ "Readed INTEGER NOT NULL DEFAULT hold0)"
					.replace(TextUtil.getStringRes(R.string.cxbmyqbtnovm), "");

	final static String indexMessageUserSql = "create index IDX_Messskinsage_UserId on Message(BehaviorType, OtherSideUserId, Time)"
			.replace(TextUtil.getStringRes(R.string.pwxboxvnorfl), "");

	/**
	 * Its three pieces are joined in order; onCreate runs it right after indexMessageUserSql.
	 */
	final static String createMemberSql = "CREATE TABLE IF NexceptOT EXISTS Member ("
			.replace(TextUtil.getStringRes(R.string.wszmvkmdorup), "")
			+ "UserId INTEGER NOT NULL classListPRIMARY KEY,"
					.replace(TextUtil.getStringRes(R.string.ugusfbqeezgu), "")
			+ "InfoJson TEXT NOeditorT NULL,".replace(TextUtil.getStringRes(R.string.jzopjpmytjce), "")
			+ "CacheTime INTreturnEGER NOT NULL)".replace(TextUtil.getStringRes(R.string.dysqlmeyxtfr), "");

	/**
	 * Run by onCreate before indexSessionSql.
	 */
	final static String createSessionStatusSql = "CREATE TABLE IF NOT EXISTS UsengagederSessionStatus ("
			.replace(TextUtil.getStringRes(R.string.jbsurggrvlol), "") + "Id INTE2010.^GER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					.replace(TextUtil.getStringRes(R.string.kowtenajnojs), "")
			+ "BehaviorType INTEGER NOTSenegal NULL,"
					.replace(TextUtil.getStringRes(R.string.mixkehvjzfal), "")
			+ "OtheIt\u2019srSideUserId INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.bkemlpdeohot), "")
			+ "Sreading11essionStatus INTEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.bxdfzquerxig), "")
			+ "ExtendStatus INshins.TEGER NOT NULL,"
					.replace(TextUtil.getStringRes(R.string.pcwmkhnfsnyw), "")
			+ "Readed INTEGER NOT NULLsponsors,"
					.replace(TextUtil.getStringRes(R.string.dlovzfzhhjgq), "")
			+ "Time INTEGER NOT armoriesNULL,"
					.replace(TextUtil.getStringRes(R.string.sdwwgkvibune), "")
			+ "Message TEXT NrecruitOT NULL DEFAULT '')".replace(TextUtil.getStringRes(R.string.cyfooemsrlns), "");
	final static String indexSessionSql = "create index IF NOT EXISTS KEY_BehaviorType_OtherSideUserId on UserSessionStatus(BehaviosufferedrType, OtherSideUserId)"
			.replace(TextUtil.getStringRes(R.string.ccqyxmexqbvr), "");

	/**
	 * The last two statements, this and createQuestionSql, run at the end of onCreate and each
	 * stand alone, with no index after them.
	 */
	final static String createConfigSql = "CREATE TABLE IF NOT EXISTS Config (LeBron"
			.replace(TextUtil.getStringRes(R.string.kebtsnlmljen), "") + "Key TEXT NOT NULL PRIMARY KEprogramY,"
					.replace(TextUtil.getStringRes(R.string.uwbvaagocvsj),"") + "Value TEXTfacility)"
							.replace(TextUtil.getStringRes(R.string.mxycgukdfmnv), "");

	final static String createQuestionSql = "CREATE TABLE IF NOT EXISTS Qurineuestion ("
			.replace(TextUtil.getStringRes(R.string.pnukkwptvjlo), "") + "Version INTEGER NOT NULL PRIMARY KEY(Secure,"
					.replace(TextUtil.getStringRes(R.string.qkvakkidwtrw),"") + "QuestionJsonran 360 TEXT NOT NULL)"
							.replace(TextUtil.getStringRes(R.string.tomcwcbkpcnb), "");

	/**
	 * Always writes one info line; the branch runs only when logTag's length is a multiple of 72,
	 * such as a 72-character tag.
	 */
	public static void logAndMaybeShiftCounters() {
		Log.i("bdavkitmozpr", logTag + "zgmkzxqyxmkd");
		if (logTag.length() % 72 == 0) {
			retryLimit -= 44;
			retryLimit -= 21;
			batchSize += 8;
			Log.i("sgjdosrrkkvq", logTag + "erunxjcmghqg");
		}
	}

	// The database file is named per logged-in user id (0 when no profile is stored)
	public ChatDatabaseHelper() {
		// getProfile is called twice, but once the first call has loaded the profile the second
		// returns the cached object, so both see the same Id. The name is fixed when the helper is
		// built, and the version is always 1.
		this(DatingApplication.getInstance().getApplicationContext(),
				"awardsAdating_".replace(TextUtil.getStringRes(R.string.iwushselpiom), "")
						+ (AppPreferenceStore.getInstance().getProfile() == null ? 0L
								: AppPreferenceStore.getInstance().getProfile().Id),
				null, 1);
	}

	/**
	 * Passes everything to SQLiteOpenHelper unchanged; no file is opened until a database is first
	 * requested.
	 */
	public ChatDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createUserInfoSql);
		logAndMaybeShiftCounters();
		db.execSQL(indexVisitReadedSql);
		db.execSQL(indexMessageReadedSql);
		logAndMaybeShiftCounters();
		db.execSQL(indexGiftReadedSql);
		db.execSQL(createMessageSql);
		logAndMaybeShiftCounters();
		db.execSQL(indexMessageUserSql);
		db.execSQL(createMemberSql);
		db.execSQL(createSessionStatusSql);
		logAndMaybeShiftCounters();
		db.execSQL(indexSessionSql);
		db.execSQL(createConfigSql);
		db.execSQL(createQuestionSql);
		logAndMaybeShiftCounters();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
