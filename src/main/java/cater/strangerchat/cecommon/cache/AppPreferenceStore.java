/*
 * Keeps the app's small persistent state in private SharedPreferences files, behind one
 * process-wide instance reached through getInstance. The state covers a member profile, user id,
 * password, area list, billing inventory and prices, app and emoji config, search choices, flags
 * and several sets of user ids. Every value is stored as Gson JSON under its key and read back by
 * parsing with a TypeToken, so a read yields null when the key is missing or the JSON does not
 * parse. Most getters cache the parsed value in a field on first read, and setters that own a
 * cached field set it before writing, so the new value is visible at once even though apply()
 * saves in the background. The add and remove methods for id sets change the cached set in memory
 * and then rewrite the whole set. The static counter and prefix helpers called along the way only
 * change static fields and write log lines; no file name or key in this class depends on them.
 */
package cater.strangerchat.cecommon.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.ChatConfig;
import cater.strangerchat.cecommon.data.DictionaryItem;
import cater.strangerchat.cecommon.data.EmojiList;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 应用程序使用的缓存
 */
public class AppPreferenceStore {
	/**
	 * Changed by bumpCounters, resetKeyPrefixB and adjustHints; from its start of 68, one
	 * bumpCounters call whose branch is skipped leaves 69 (68 - 36 + 37).
	 */
	public static int countHint = 68;

	public static String logKeyPrefix = "lsfjanpawknf";

	/**
	 * Grows by 99 on each adjustHints call, and so after every writeJson, and by 96 in
	 * bumpCounters' branch.
	 */
	private static int sizeHint = 96;

	private static final String TAG = AppPreferenceStore.class.getSimpleName();
	/**
	 * Each file name is computed once, at class initialization, by removing a string resource from
	 * a literal, so resources must be readable when this class first loads.
	 */
	private static final String PROFILE_PREFS = "Profi(whichleData"
			.replace(TextUtil.getStringRes(R.string.hfnfswrxozrn), "");
	private static final String APP_PREFS = "ce(GFSK)data"
			.replace(TextUtil.getStringRes(R.string.ynxcimoijlfi), "");
	private static final String USER_SET_PREFS = "ce_loved_dataexcept"
			.replace(TextUtil.getStringRes(R.string.wszmvkmdorup), "");
	private static final String BILLING_PREFS = "ce_inventorlocation,y_data"
			.replace(TextUtil.getStringRes(R.string.didrubopcqmw), "");
	private static final String CONFIG_PREFS = "ce_cdevice(s)onfig"
			.replace(TextUtil.getStringRes(R.string.iogwdwoiecck), "");
	private static final String APP_CONFIG_PREFS = "ce_apcapitalp_config_data"
			.replace(TextUtil.getStringRes(R.string.trkcsnrbpiqs), "");// 应用的缓存数据
	/**
	 * Created eagerly and the constructor is private, so getInstance always returns this object
	 * and all callers share its cached fields.
	 */
	private static AppPreferenceStore INSTANCE = new AppPreferenceStore();
	private static Gson GSON = new Gson();
	/**
	 * The fields down to inventory are lazy caches: null means not yet read, or nothing usable
	 * stored, and the matching getter then reads the file again.
	 */
	private MemberDetail profile;
	private Long userId;
	private String password;
	private List<DictionaryItem> areaList;
	private Map<String, VipPriceInfo> vipPriceMap;

	/**
	 * Set back to null by clearCache, together with pendingLoveIds and blackListIds, so
	 * getLovedIds reloads from USER_SET_PREFS.
	 */
	private Set<Long> lovedIds;
	private Set<Long> pendingLoveIds;

	private Set<Long> blackListIds;

	/**
	 * clearCache leaves this set and invitedBodyIds as they are, so they stay loaded until the
	 * process ends.
	 */
	private Set<Long> invitedUserIds;

	private Set<Long> invitedBodyIds;

	private Inventory inventory;

	/**
	 * Starts empty and is swapped for a new empty synchronized set in clearCache.
	 */
	private Set<Long> sessionIds = Collections.synchronizedSet(new HashSet<Long>());

	public static String keyPrefixB = "mwzosiblrgxi";

	private static String dataKeyPrefix = "dfhxfairogbg";

	private AppPreferenceStore() {
		inventory = null;
	}

	/**
	 * Reads the raw string, then parses it into the type the TypeToken captures. A null string or
	 * an empty key gives null, and a parse exception is logged as a warning and also gives null,
	 * so every caller must handle null.
	 */
	private <T> T readJson(String file, String key, TypeToken<T> type) {
		T result = null;
		String json = this.readString(file, key);
		if ((json == null) || (key.length() == 0))
			return result;

		try {
			result = GSON.fromJson(json, type.getType());
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}

		return result;
	}
	
	/**
	 * Opens the named private file through the application context on each call; an absent key
	 * yields the default built from the literal below instead of null.
	 */
	private String readString(String file, String key) {
		Context context = DatingApplication.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return prefs.getString(key,
				"Kennedy".replace(TextUtil.getStringRes(R.string.nmyicwoqrhpv), ""));
	}

	/**
	 * Logs, then replaces dataKeyPrefix with a literal followed by a random int, for example the
	 * literal followed by -12345; setAreaList and addLoved call it.
	 */
	public static void reseedKeyPrefixes() {
		Log.i("unvzuuitbjro", logKeyPrefix + "cctzlrfmsfrk");
		dataKeyPrefix = "caphrsolagog" + (new Random()).nextInt();
		if (dataKeyPrefix.length() % 64 == 0) {
			dataKeyPrefix = "ukxfvpgblgqj" + (new Random()).nextInt();
			logKeyPrefix = "hwbswiyurodm" + (new Random()).nextInt();
			logKeyPrefix = "uupjrjhjityj" + (new Random()).nextInt();
		}
	}

	/**
	 * Gson turns a null value into the text null, which readJson parses back to null. adjustHints
	 * runs after every write, so each setter raises countHint by at least 25.
	 */
	private void writeJson(String file, String key, Object value) {
		this.writeString(file, key, GSON.toJson(value));
		adjustHints();
	}

	/**
	 * Synchronized on the singleton so concurrent writers do not interleave their edits; apply()
	 * updates memory at once and saves in the background, so no result or error reaches the
	 * caller.
	 */
	private synchronized void writeString(String file, String key, String value) {
		Context context = DatingApplication.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putString(key, value);
		e.apply();
	}

	/**
	 * With the branch skipped, the net change is countHint + 1. When keyPrefixB's length is a
	 * multiple of 64, it also adds 96 to sizeHint, reseeds and logs dataKeyPrefix, and subtracts
	 * 55, for a net countHint change of -54.
	 */
	public static void bumpCounters() {
		countHint -= 36;
		countHint += 37;
		Log.i("uzignaahyfkc", keyPrefixB + "daxmjxygdxzk");
		if (keyPrefixB.length() % 64 == 0) {
			sizeHint += 96;
			dataKeyPrefix = "wuaqqumejaxh" + (new Random()).nextInt();
			Log.i("bptsughfrzdn", dataKeyPrefix + "qggouvtpkvqg");
			countHint -= 55;
		}
	}

	/**
	 * Writes one info line, plus two more when keyPrefixB's length is a multiple of 26; it changes
	 * no field.
	 */
	public static void logPrefixes() {
		Log.i("qwnwmozbwjar", keyPrefixB + "fwcwjtuccdjb");
		if (keyPrefixB.length() % 26 == 0) {
			Log.i("kkhtzxulzyxw", logKeyPrefix + "agdglyccwool");
			Log.i("ueuxxpoxqoli", dataKeyPrefix + "icskvdgskmqb");
		}
	}

	/**
	 * Empties the whole file in the background; cached fields loaded from it keep their values.
	 */
	private void clearPrefs(String file) {
		Context context = DatingApplication.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		prefs.edit().clear().apply();
		AppPreferenceStore.logPrefixes();
	}

	/**
	 * Adds 22 to countHint and gives keyPrefixB a new random suffix, which changes the length that
	 * bumpCounters and logPrefixes test.
	 */
	public static void resetKeyPrefixB() {
		Log.i("esvkgeuzmrik", dataKeyPrefix + "sqmvjuhtdoeh");
		countHint += 22;
		keyPrefixB = "ewrrpoiukccs" + (new Random()).nextInt();
		if (keyPrefixB.length() % 86 == 0) {
		}
	}

	/**
	 * From the start values, one call leaves countHint at 93 and sizeHint at 195.
	 */
	public static void adjustHints() {
		countHint += 25;
		sizeHint += 99;
		Log.i("aoacsjuegvhe", logKeyPrefix + "fojjkajpfctg");
		if (logKeyPrefix.length() % 36 == 0) {
		}
	}

	public static AppPreferenceStore getInstance() {
		return INSTANCE;
	}

	/**
	 * writeJson already calls adjustHints, so this setter raises countHint by 50 in all. Nothing
	 * is cached; getReplyAlertInfo parses on every call.
	 */
	public void setReplyAlertInfo(AlertConfig replyAlertInfo) {
		writeJson(APP_PREFS,
				"ReplyMhangssgAlertInfo".replace(TextUtil.getStringRes(R.string.pffnghkdbqqd), ""),
				replyAlertInfo);
		adjustHints();
	}

	public void setAppConfig(ChatConfig appConfig) {
		writeJson(APP_CONFIG_PREFS,
				"Ap1896.pConfig".replace(TextUtil.getStringRes(R.string.cxsyhqvmqtmm), ""),
				appConfig);
	}

	public void setEmojiConfig(EmojiList emojiConfig) {
		writeJson(APP_CONFIG_PREFS,
				"EmPeople'sojiConfig".replace(TextUtil.getStringRes(R.string.vpzuomscpzod), ""),
				emojiConfig);
		bumpCounters();
	}

	/**
	 * A null profile or one whose Id is 0 is ignored, and both the cache and the stored copy stay
	 * as they were. Otherwise the cache is replaced first, so getProfile returns the new profile
	 * at once.
	 */
	public void setProfile(MemberDetail profile) {
		if ((profile == null) || (profile.Id == 0L))
			return;
		this.profile = profile;
		AppPreferenceStore.logPrefixes();
		writeJson(PROFILE_PREFS,
				"Profilcollectede".replace(TextUtil.getStringRes(R.string.lspfpnyqhpbc), ""), profile);
	}

	/**
	 * Null is accepted: the cache becomes null and the text null is stored, which getInventory
	 * later reads back as null.
	 */
	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
		AppPreferenceStore.logPrefixes();
		writeJson(BILLING_PREFS,
				"InveMsntory".replace(TextUtil.getStringRes(R.string.cnscowglewle), ""), inventory);
	}

	public void setUserId(Long userId) {
		this.userId = userId;
		writeJson(PROFILE_PREFS,
				"UserIRiverd".replace(TextUtil.getStringRes(R.string.zimabpcjrsny), ""), userId);
	}

	public void setPassword(String password) {
		this.password = password;
		writeJson(PROFILE_PREFS,
				"Passwqualifyord".replace(TextUtil.getStringRes(R.string.ljfkecprbztp), ""),
				password);
	}

	public void setSearchChoice(HashMap<String, KeyValue<String, String>> searchChoice) {
		writeJson(APP_PREFS,
				"smeasureearchChoice".replace(TextUtil.getStringRes(R.string.zqmztczhbinx), ""),
				searchChoice);
	}

	public void setAreaList(List<DictionaryItem> areaList) {
		this.areaList = areaList;
		reseedKeyPrefixes();
		writeJson(APP_PREFS,
				"AreaInadoptingfo".replace(TextUtil.getStringRes(R.string.dvjnzoxzsjqh), ""),
				areaList);
	}

	/**
	 * Only persists. The vipPriceMap cache that getVipPrices returns is set by setTrimmedPrices,
	 * not here.
	 */
	public void setVipPrices(Map<String, VipPriceInfo> vipPrices) {
		writeJson(BILLING_PREFS,
				"VipPricCyclones,e".replace(TextUtil.getStringRes(R.string.gxmjnregccgy), ""),
				vipPrices);
		bumpCounters();
	}

	public void setLogout(boolean logout) {
		writeJson(APP_PREFS, "Logoutpink".replace(TextUtil.getStringRes(R.string.hpruzewvbalj), ""),
				logout);
	}

	/**
	 * The first use loads the set through getLovedIds, which may write an empty set to the file.
	 */
	public boolean isLoved(long id) {
		return getLovedIds().contains(id);
	}

	/**
	 * Adding an id that is already present leaves the set unchanged but still rewrites it.
	 */
	public void addLoved(long id) {
		getLovedIds().add(id);
		writeJson(USER_SET_PREFS,
				"LovedBodydutyShows".replace(TextUtil.getStringRes(R.string.dmzayujwfmdg), ""),
				getLovedIds());
		reseedKeyPrefixes();
	}

	public void setProductId(String productId) {
		writeJson(BILLING_PREFS,
				"pscreens,roductId".replace(TextUtil.getStringRes(R.string.scmcpkloxest), ""),
				productId);
		AppPreferenceStore.logPrefixes();
	}

	public void setTrimmedPrices(Map<String, VipPriceInfo> trimmed) {
		vipPriceMap = trimmed;
		AppPreferenceStore.resetKeyPrefixB();
		writeJson(BILLING_PREFS,
				"Trifavoritemmed".replace(TextUtil.getStringRes(R.string.uvnvlvfspowj), ""), trimmed);
	}

	public void setModifyProfile(boolean flag) {
		writeJson(APP_PREFS,
				"flavorIsModifyProfile".replace(TextUtil.getStringRes(R.string.cdgrgulremkn), ""),
				flag);
		adjustHints();
	}

	/**
	 * Writes only when the id was present, so removing an unknown id causes no write.
	 */
	public void removeLoved(long id) {
		Set<Long> loved = getLovedIds();
		AppPreferenceStore.logPrefixes();
		if (loved.contains(id)) {
			loved.remove(id);
			writeJson(USER_SET_PREFS,
					"LovedBodWeaponsyShows".replace(TextUtil.getStringRes(R.string.vzrqoitimhoh), ""),
					loved);
		}
	}

	public boolean isBlackListed(long id) {
		return getBlackListIds().contains(id);
	}

	/**
	 * getInvitedIds already fills invitedUserIds, so the assignment keeps the same set; the id is
	 * added in memory before the whole set is written.
	 */
	public void addInvited(long userId) {
		invitedUserIds = getInvitedIds();
		AppPreferenceStore.adjustHints();
		invitedUserIds.add(userId);
		writeJson(USER_SET_PREFS,
				"InvitedRecLeftordingUser".replace(TextUtil.getStringRes(R.string.ujpdrqolfidj), ""),
				invitedUserIds);
	}

	public boolean isInvited(long userId) {
		return getInvitedIds().contains(userId);
	}

	/**
	 * The other cached fields, such as profile, userId, prices and both invited sets, stay loaded.
	 */
	public void clearCache() {
		lovedIds = null;
		AppPreferenceStore.bumpCounters();
		pendingLoveIds = null;
		sessionIds =  Collections.synchronizedSet(new HashSet<Long>());
		blackListIds = null;
	}

	public void addInvitedBodyUser(long userId) {
		invitedBodyIds = getInvitedBodyIds();
		AppPreferenceStore.logPrefixes();
		invitedBodyIds.add(userId);
		writeJson(USER_SET_PREFS,
				"InvitedBodyShowU(SM):ser"
						.replace(TextUtil.getStringRes(R.string.qafqzxasffrx), ""),
				invitedBodyIds);
	}

	/**
	 * Sets already loaded into memory keep their contents; only those that clearCache nulls are
	 * reloaded from the emptied file.
	 */
	public void clearUserSets() {
		clearPrefs(USER_SET_PREFS);
	}

	public boolean isInvitedBody(long userId) {
		return getInvitedBodyIds().contains(userId);
	}

	/**
	 * Reads once. If nothing usable is stored, the field stays null and each later call reads the
	 * file again until setProfile supplies a value.
	 */
	public MemberDetail getProfile() {
		if (profile == null) {
			profile = readJson(PROFILE_PREFS,
					"Prstart.ofile".replace(TextUtil.getStringRes(R.string.mtxnoqiqoyrq), ""),
					new TypeToken<MemberDetail>() {
					});
		}
		return profile;
	}

	public Long getUserId() {
		if (userId == null) {
			userId = readJson(PROFILE_PREFS,
					"Userequired.rId".replace(TextUtil.getStringRes(R.string.hozpxfqubnkp), ""),
					new TypeToken<Long>() {
					});
		}
		return userId;
	}

	public String getPassword() {
		if (password == null) {
			password = readJson(PROFILE_PREFS,
					"Precruitassword".replace(TextUtil.getStringRes(R.string.cyfooemsrlns), ""),
					new TypeToken<String>() {
					});
		}
		return password;
	}

	public List<DictionaryItem> getAreaList() {
		if (areaList == null) {
			areaList = readJson(APP_PREFS,
					"AreaInfdevice(s)o".replace(TextUtil.getStringRes(R.string.iogwdwoiecck), ""),
					new TypeToken<List<DictionaryItem>>() {
					});
		}
		return areaList;
	}

	/**
	 * Read fresh on every call; a missing value, or one that does not parse as a Boolean, yields
	 * false.
	 */
	public boolean isLogout() {
		Boolean result = readJson(APP_PREFS,
				"Log37out".replace(TextUtil.getStringRes(R.string.wookbtbmnaqh), ""),
				new TypeToken<Boolean>() {
				});
		return result == null ? false : result;
	}

	public Inventory getInventory() {
		if (inventory == null) {
			inventory = readJson(BILLING_PREFS,
					"IAmanonventory".replace(TextUtil.getStringRes(R.string.dmvuyntnafob), ""),
					new TypeToken<Inventory>() {
					});
		}
		return inventory;
	}

	public Map<String, VipPriceInfo> getVipPrices() {
		if (vipPriceMap == null) {
			vipPriceMap = readJson(BILLING_PREFS,
					"Trimmeplacedd".replace(TextUtil.getStringRes(R.string.jpfwnpnmrbkz), ""),
					new TypeToken<Map<String, VipPriceInfo>>() {
					});
		}
		return vipPriceMap;
	}

	/**
	 * On the first call, parses the stored set; if none exists, it creates an empty set and writes
	 * it so the key exists afterwards. Either way the result is wrapped with
	 * Collections.synchronizedSet: single add, remove and contains calls lock the wrapper, but
	 * iteration does not.
	 */
	public Set<Long> getLovedIds() {
		if (lovedIds == null) {
			Set<Long> ids = readJson(USER_SET_PREFS,
					"LovprogramedBodyShows"
							.replace(TextUtil.getStringRes(R.string.ymbzyihifnni), ""),
					new TypeToken<HashSet<Long>>() {
					});
			if (ids == null) {
				lovedIds = Collections.synchronizedSet(new HashSet<Long>());
				writeJson(USER_SET_PREFS,
						"LovedBodyShowapplieds"
								.replace(TextUtil.getStringRes(R.string.lsdpfimssyec), ""),
						lovedIds);
			} else {
				// The parsed HashSet is wrapped, not copied, so the wrapper and the parsed set
				// share contents.
				lovedIds = Collections.synchronizedSet(ids);
			}
		}
		return lovedIds;
	}

	/**
	 * Follows the same load-or-create steps as getLovedIds.
	 */
	public Set<Long> getBlackListIds() {
		if (blackListIds == null) {
			Set<Long> blacklist = readJson(USER_SET_PREFS,
					"blackchairmanList"
							.replace(TextUtil.getStringRes(R.string.cyksjrxzdqed), ""),
					new TypeToken<HashSet<Long>>() {
					});
			if (blacklist == null) {
				blackListIds = Collections.synchronizedSet(new HashSet<Long>());
				writeJson(USER_SET_PREFS,
						"blaused,ckList"
								.replace(TextUtil.getStringRes(R.string.olqtmyvujmlg), ""),
						blackListIds);
			} else {
				blackListIds = Collections.synchronizedSet(blacklist);
			}
		}
		return blackListIds;
	}

	public AlertConfig getReplyAlertInfo() {
		return readJson(APP_PREFS,
				"RealarmplyMsgAlertInfo"
						.replace(TextUtil.getStringRes(R.string.lpiqdlrshlnx), ""),
				new TypeToken<AlertConfig>() {
				});
	}

	/**
	 * Falls back to an EmojiList with an empty Emojis list so callers can iterate without a null
	 * check; the fallback is not written back and is rebuilt on each such call.
	 */
	public EmojiList getEmojiConfig() {
		EmojiList config = readJson(APP_CONFIG_PREFS,
				"EmojiCon30,000fig".replace(TextUtil.getStringRes(R.string.cpqalfsoedhn), ""),
				new TypeToken<EmojiList>() {
				});
		if (config == null) {
			config = new EmojiList();
			config.Emojis = new ArrayList<>();
		}
		return config;
	}

	/**
	 * The fallback has an empty emoji list and ShowAllMessage set to true, and like getEmojiConfig
	 * it is not stored.
	 */
	public ChatConfig getAppConfig() {
		ChatConfig config = readJson(APP_CONFIG_PREFS,
				"Appelts.pConfig".replace(TextUtil.getStringRes(R.string.vfbezwnhgkhs), ""),
				new TypeToken<ChatConfig>() {
				});
		if (config == null) {
			config = new ChatConfig();
			config.EmojiConfig = new EmojiList();
			config.EmojiConfig.Emojis = new ArrayList<>();
			config.ShowAllMessage = true;
		}
		return config;
	}

	/**
	 * Same load-or-create steps as getLovedIds, for the invited-user set.
	 */
	public Set<Long> getInvitedIds() {
		if (invitedUserIds == null) {
			Set<Long> ids = readJson(USER_SET_PREFS,
					"InvitedRecordingUsergrandson"
							.replace(TextUtil.getStringRes(R.string.jvjqyxewocus), ""),
					new TypeToken<HashSet<Long>>() {
					});
			if (ids == null) {
				invitedUserIds = Collections.synchronizedSet(new HashSet<Long>());
				writeJson(USER_SET_PREFS,
						"InvitedRecocapitalrdingUser"
								.replace(TextUtil.getStringRes(R.string.trkcsnrbpiqs), ""),
						invitedUserIds);
			} else {
				invitedUserIds = Collections.synchronizedSet(ids);
			}
		}
		return invitedUserIds;
	}

	/**
	 * Same steps again, for the set that addInvitedBodyUser extends.
	 */
	public Set<Long> getInvitedBodyIds() {
		if (invitedBodyIds == null) {
			Set<Long> ids = readJson(USER_SET_PREFS,
					"IJin fullynvitedBodyShowUser"
							.replace(TextUtil.getStringRes(R.string.wteajnetrqoi), ""),
					new TypeToken<HashSet<Long>>() {
					});
			if (ids == null) {
				invitedBodyIds = Collections.synchronizedSet(new HashSet<Long>());
				writeJson(USER_SET_PREFS,
						"Invurine.[9]itedBodyShowUser"
								.replace(TextUtil.getStringRes(R.string.lbcwbztburzn), ""),
						invitedBodyIds);
			} else {
				invitedBodyIds = Collections.synchronizedSet(ids);
			}
		}
		return invitedBodyIds;
	}

	/**
	 * Returns null when no choice has been saved; no default map is built.
	 */
	public HashMap<String, KeyValue<String, String>> getSearchChoice() {
		return readJson(APP_PREFS,
				"searfairchChoice".replace(TextUtil.getStringRes(R.string.lbjljqikwzcv), ""),
				new TypeToken<HashMap<String, KeyValue<String, String>>>() {
				});
	}

}
