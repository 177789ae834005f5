/*
 * Builds and sends user-service requests: registration, login, profile reads and edits, user and
 * photo lists, invites, search, VIP info, upload tokens and password change. Each method creates a
 * fresh ServerParams with userServiceName as its path and a method name as its body, adds named
 * parameters, sometimes switches to POST, and passes everything to ApiClient.request with a
 * TypeToken for the reply. Names come from stripping a string resource out of a literal, and some
 * masks are shared between methods, and typeKeyMask is also used by ChatApi. Helper methods only
 * adjust and log the static counters and cached strings, and they never write to params.
 * setProfileFields is the one method that returns a value, telling whether a request was sent.
 */
package cater.strangerchat.cecommon.server;

import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.customview.ProfileField;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.UserSearchFilter;
import cater.strangerchat.cecommon.data.HttpRequestInfo;
import cater.strangerchat.cecommon.data.AuthRequest;
import cater.strangerchat.cecommon.data.AuthRequestWithId;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.UserVipInfo;
import cater.strangerchat.cecommon.data.Photo;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.data.ApiResult;
import cater.strangerchat.cecommon.utils.TextUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

public class UserApi {

    // Each literal carries a filler fragment that is stripped at runtime.
    private static final String userServiceName = "Us2017erV2".replace(TextUtil.getStringRes(R.string.userServiceMask), "");
    /**
     * latitude and longitude are accepted but never added to the request. Only gender and age
     * are sent.
     */
    public static void register(CoreEnums.Gender gender, int age, float latitude, float longitude, Callback<AuthRequestWithId> callback, Context context) {
        // The age value goes out under the key stripped by birthYearKeyMask, and gender is sent as
        // the enum object, leaving its encoding to ServerParams.
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ShareRegister".replace(TextUtil.getStringRes(R.string.registerMethodMask), "")).addParam("Genderwas".replace(TextUtil.getStringRes(R.string.genderKeyMask), ""), gender).addParam("Ag1952.e".replace(TextUtil.getStringRes(R.string.birthYearKeyMask), ""), age);

        ApiClient.request(params, callback, context, new TypeToken<AuthRequestWithId>() {
        });
    }

    /**
     * These statics are separate from ChatApi's fields of the same names. Here retryCounter is an
     * int and cachedSecret is a String, while in ChatApi cachedSecret is an int.
     */
    private static int pollCounter = 38;
    private static int retryCounter = 57;
    public static String cachedToken = "slchsnafvjig";
    public static String cachedKey = "frigdmenekod";
    public static String cachedSecret = "fzkjtdarumsu";

    /**
     * Subtracts 32 from pollCounter and logs cachedKey. It replaces cachedSecret only when
     * cachedKey's length is a multiple of 41. deletePrivatePhoto calls it before building its
     * request.
     */
    public static void refreshCachedKey() {
        pollCounter -= 32;
        Log.i("iqfqczujtkwp", cachedKey + "axvjfquejxwn");
        if (cachedKey.length() % 41 == 0) {
            cachedSecret = "awxdnruoowvg" + new Random().nextInt();
        }
    }

    /**
     * Uses POST. logSecretAndLowerPollCounter runs between adding the field and adding the value,
     * and it does not touch params, so the order of the two parameters is kept.
     */
    public static void setProfileField(String profileField, String newValue, Callback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("SetProfilBNEPe".replace(TextUtil.getStringRes(R.string.setProfileMethodMask), "")).setMethod(ServerParams.Method.Post);
        // The field name is added before the value, and setProfileFields and setProfileValue keep
        // the same order.
        params.addParam("fieldp. XP".replace(TextUtil.getStringRes(R.string.setProfileFieldKeyMask), ""), profileField);
        logSecretAndLowerPollCounter();
        params.addParam("valdecade,ue".replace(TextUtil.getStringRes(R.string.setProfileValueKeyMask), ""), newValue);

        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        });
    }

    /**
     * Logs cachedSecret and subtracts 60 from pollCounter. Starting from 38, one call leaves -22,
     * and a refreshCachedKey call after that brings it to -54.
     */
    public static void logSecretAndLowerPollCounter() {
        Log.i("hnnubqfwoxof", cachedSecret + "xerpfozlefwb");
        pollCounter -= 60;
        if (pollCounter % 31 == 0) {
        }
    }

    /**
     * Sends the page together with a fixed count of 99 per page. The HTTP method is left at
     * ServerParams' default.
     */
    public static void getHomeUserList(int page, Callback<List<MemberDetail>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("HomeUseF. J.rList".replace(TextUtil.getStringRes(R.string.homeUserListMethodMask), "")).addParam("P1961 240age".replace(TextUtil.getStringRes(R.string.homeUserListPageKeyMask), ""), page).addParam("Coufacilitynt".replace(TextUtil.getStringRes(R.string.homeUserListCountKeyMask), ""), 99);

        ApiClient.request(params, callback, context, new TypeToken<List<MemberDetail>>() {
        });
    }

    /**
     * Same page and count-99 pattern as getHomeUserList, but the chain ends by switching to POST.
     */
    public static void getHeartMoveList(int page, Callback<List<MemberDetail>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("HeartMoveLisimplifyst".replace(TextUtil.getStringRes(R.string.heartMoveMethodMask), "")).addParam("pamovesge".replace(TextUtil.getStringRes(R.string.heartMovePageKeyMask), ""), page).addParam("counhandling,t".replace(TextUtil.getStringRes(R.string.heartMoveCountKeyMask), ""), 99).setMethod(ServerParams.Method.Post);

        ApiClient.request(params, callback, context, new TypeToken<List<MemberDetail>>() {
        });
    }

    /**
     * Sends the target userId and the page, and the reply is parsed as a List<Photo>.
     */
    public static void getPrivatePhotosList(long userId, int page, Callback<List<Photo>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("PrivatePhotosListerms.UNt".replace(TextUtil.getStringRes(R.string.privatePhotosMethodMask), "")).addParam("userIdinquiry".replace(TextUtil.getStringRes(R.string.privatePhotosUserKeyMask), ""), userId).addParam("477\u2013534page".replace(TextUtil.getStringRes(R.string.privatePhotosPageKeyMask), ""), page);

        ApiClient.request(params, callback, context, new TypeToken<List<Photo>>() {
        });
    }

    /**
     * Sends one user id, and the reply is typed as ApiClient.CommentResponse, like the other
     * invite and disclosure calls.
     */
    public static void getUserSkills(long userId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("Sa1.JumpyHi".replace(TextUtil.getStringRes(R.string.userSkillsMethodMask), "")).addParam("toskillsUserId".replace(TextUtil.getStringRes(R.string.userSkillsToUserKeyMask), ""), userId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * Same shape as getUserSkills, with a different method name and user-id key.
     */
    public static void getInviteRecord(long userId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("InviteRecordscheduleding".replace(TextUtil.getStringRes(R.string.inviteRecordMethodMask), "")).addParam("useinterfacerId".replace(TextUtil.getStringRes(R.string.inviteRecordUserKeyMask), ""), userId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * The method name is stripped with sharedMethodMask, the same mask getMyVipInfo uses. A change
     * to that resource affects both calls.
     */
    public static void getInviteBody(long userId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("InviteBodySMuggsyhow".replace(TextUtil.getStringRes(R.string.sharedMethodMask), "")).addParam("userIHelpd".replace(TextUtil.getStringRes(R.string.inviteBodyUserKeyMask), ""), userId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * Same shape as getInviteRecord, with its own method and key masks.
     */
    public static void getInvitePrivate(long userId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("InvitePrivatePreducehoto".replace(TextUtil.getStringRes(R.string.invitePrivateMethodMask), "")).addParam("userNFCId".replace(TextUtil.getStringRes(R.string.invitePrivateUserKeyMask), ""), userId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * Unlike viewProfile, the reply is parsed as a MemberProfile rather than a MemberDetail.
     */
    public static void viewProfileWithBody(long userId, Callback<MemberProfile> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ViewProfileWithBodyShNBAows".replace(TextUtil.getStringRes(R.string.profileWithBodyMethodMask), "")).addParam("uforever.serId".replace(TextUtil.getStringRes(R.string.profileWithBodyUserKeyMask), ""), userId);

        ApiClient.request(params, callback, context, new TypeToken<MemberProfile>() {
        });
    }

    public static void deletePrivatePhoto(long photoId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        // Runs before any name is built. It changes only the static counters and cached strings,
        // so the request built after it does not depend on it.
        refreshCachedKey();
        params.setPath(userServiceName).setBody("coupleDeletePrivatePhoto".replace(TextUtil.getStringRes(R.string.deletePhotoMethodMask), "")).addParam("phot(OctoberoId".replace(TextUtil.getStringRes(R.string.deletePhotoIdKeyMask), ""), photoId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * POST carrying the user id and a free-text message. The reply is typed as List<Photo>.
     */
    public static void reportBuyFail(long userId, String message, Callback<List<Photo>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ReporJordan,tBuyFail".replace(TextUtil.getStringRes(R.string.reportBuyFailMethodMask), "")).addParam("lane,userId".replace(TextUtil.getStringRes(R.string.reportBuyFailUserKeyMask), ""), userId).addParam("messagematters".replace(TextUtil.getStringRes(R.string.reportBuyFailMessageKeyMask), ""), message).setMethod(ServerParams.Method.Post);

        ApiClient.request(params, callback, context, new TypeToken<List<Photo>>() {
        });
    }

    /**
     * For each changed field, adds one field-name parameter and one value parameter under the same
     * two keys, so N changed fields give N pairs in list order. How repeated keys are sent is up
     * to ServerParams. For example, with three fields where only the second is changed, one pair
     * is added, the request is sent, and true is returned.
     */
    public static boolean setProfileFields(List<ProfileField> profileFields, Callback<MemberDetail> callback, Context context) {
        boolean hasChanged = false;
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("SetProfilehandling,".replace(TextUtil.getStringRes(R.string.profileFieldsMethodMask), "")).setMethod(ServerParams.Method.Post);
        for (ProfileField profileField : profileFields) {
            if (profileField.isChanged()) {
                params.addParam("fiehumanld".replace(TextUtil.getStringRes(R.string.profileFieldsNameKeyMask), ""), profileField.getServerParamName());
                params.addParam("valPIN-basedue".replace(TextUtil.getStringRes(R.string.profileFieldsValueKeyMask), ""), profileField.getValue());
                hasChanged = true;
            }
        }
        // With an empty list or no changed fields, no request is made, so the callback is never
        // invoked and false is returned. Callers must handle that case themselves.
        if (hasChanged) {
            ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
            });
        }
        return hasChanged;
    }

    /**
     * Gives cachedKey a new random suffix. cachedSecret changes only when the new key's length is
     * a multiple of 32.
     */
    public static void reseedCachedKey() {
        cachedKey = "knkadjrikxxh" + new Random().nextInt();
        if (cachedKey.length() % 32 == 0) {
            cachedSecret = "vpgdjnsoehgt" + new Random().nextInt();
        }
    }

    /**
     * reseedCachedKey runs after both parameters are added and does not modify params. It passes
     * two true flags, like sendMessageForced.
     */
    public static void setProfileValue(String profileField, String newValue, Callback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("SetProfmeantile".replace(TextUtil.getStringRes(R.string.profileValueMethodMask), "")).setMethod(ServerParams.Method.Post);
        params.addParam("fiLiueld".replace(TextUtil.getStringRes(R.string.profileValueFieldKeyMask), ""), profileField);
        params.addParam("Funding6value".replace(TextUtil.getStringRes(R.string.profileValueValueKeyMask), ""), newValue);
        reseedCachedKey();
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        }, true, true);
    }

    /**
     * Every label is followed by one separator, and the last separator is then cut off. For
     * example, ["a","b"] becomes "a;b" if the stripped separator is ";", and [] becomes "".
     */
    public static void setProfileLabels(List<String> labels, Callback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("SetProfiwallle".replace(TextUtil.getStringRes(R.string.labelsMethodMask), "")).setMethod(ServerParams.Method.Post);
        // The value of this first parameter is also a stripped literal, so it is the same on every
        // call.
        params.addParam("formfield".replace(TextUtil.getStringRes(R.string.labelsFieldKeyMask), ""), "labellodgings".replace(TextUtil.getStringRes(R.string.labelsFieldValueMask), ""));

        StringBuilder labelValue = new StringBuilder();
        // A null label is appended as the text "null" by StringBuilder.append, so it is sent
        // rather than skipped.
        for (String label : labels) {
            labelValue.append(label);
            labelValue.append("justice;".replace(TextUtil.getStringRes(R.string.labelSeparatorMask), ""));
        }
        // Drop the trailing separator.
        params.addParam("valAngelesue".replace(TextUtil.getStringRes(R.string.labelsValueKeyMask), ""), labelValue.toString().substring(0, Math.max(0, labelValue.length() - 1)));

        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        });
    }

    /**
     * The reply is typed as List<Object>, so Gson yields untyped maps, lists, strings and numbers
     * instead of a model class. Like the home list, it sends a fixed count of 99.
     */
    public static void getRedeemHomeList(int page, Callback<List<Object>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("HomSpude".replace(TextUtil.getStringRes(R.string.objectListMethodMask), "")).addParam("paE22ge".replace(TextUtil.getStringRes(R.string.objectListPageKeyMask), ""), page).addParam("countRedeem".replace(TextUtil.getStringRes(R.string.objectListCountKeyMask), ""), 99);

        ApiClient.request(params, callback, context, new TypeToken<List<Object>>() {
        });
    }

    /**
     * Sends the user id and a numeric reason id in that order. The reply is a CommentResponse.
     */
    public static void getUserDisclosure(long userId, int reasonId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("Disclbuilt-inose".replace(TextUtil.getStringRes(R.string.userReasonMethodMask), "")).addParam("(75userId".replace(TextUtil.getStringRes(R.string.userReasonUserKeyMask), ""), userId).addParam("re1954asonId".replace(TextUtil.getStringRes(R.string.userReasonIdKeyMask), ""), reasonId);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * Sends one user id and expects a MemberDetail. viewProfileWithBody asks for the same user
     * with a MemberProfile reply.
     */
    public static void viewProfile(long userId, Callback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ViewProfiThant,le".replace(TextUtil.getStringRes(R.string.viewProfileMethodMask), "")).addParam("userIdefense.d".replace(TextUtil.getStringRes(R.string.viewProfileUserKeyMask), ""), userId);
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        });
    }

    /**
     * Sends the numeric account id and the password as given. The reply is parsed as an
     * AuthRequest.
     */
    public static void login(long accountId, String password, Callback<AuthRequest> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("Login22017".replace(TextUtil.getStringRes(R.string.userServiceMask), "")).addParam("TCSId".replace(TextUtil.getStringRes(R.string.loginAccountKeyMask), ""), accountId).addParam("Passworskippedd".replace(TextUtil.getStringRes(R.string.loginPasswordKeyMask), ""), password);
        ApiClient.request(params, callback, context, new TypeToken<AuthRequest>() {
        });
    }

    /**
     * Only filter.Province is sent, by POST. filter must not be null, because the field is read
     * directly.
     */
    public static void search(UserSearchFilter filter, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("(1SetSearchFilter".replace(TextUtil.getStringRes(R.string.searchFilterMethodMask), "")).addParam("ProvinceThumb.The".replace(TextUtil.getStringRes(R.string.provinceKeyMask), ""), filter.Province).setMethod(ServerParams.Method.Post);
        ApiClient.request(params, callback, context, new TypeToken<ApiClient.CommentResponse>() {
        });
    }

    /**
     * Sends no parameters, only the method name, and expects the caller's own MemberDetail.
     */
    public static void getOwnProfile(Callback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ProfilesPearson,".replace(TextUtil.getStringRes(R.string.ownProfileMethodMask), ""));
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        });
    }

    /**
     * flag is forwarded unchanged as ApiClient.request's extra argument.
     */
    public static void getMyVipInfo(Callback<UserVipInfo> callback, Context context, boolean flag) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("MyVMuggsyipInfo".replace(TextUtil.getStringRes(R.string.sharedMethodMask), ""));
        ApiClient.request(params, callback, context, new TypeToken<UserVipInfo>() {
        }, flag);
    }

    /**
     * The four parameters are sent in this order with no checks. async is forwarded to
     * ApiClient.request.
     */
    public static void getObjectUploadToken(String contentMd5, CoreEnums.CloudObjectType objectType, long toUserId, int duration, Callback<HttpRequestInfo> callback, Context context, boolean async) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("GetObjectUploagencyadToken".replace(TextUtil.getStringRes(R.string.uploadTokenMethodMask), ""))
                .addParam("contentMD52016)".replace(TextUtil.getStringRes(R.string.uploadMd5KeyMask), ""), contentMd5)
                .addParam("objectTypestop Jr.,".replace(TextUtil.getStringRes(R.string.uploadTypeKeyMask), ""), objectType)
                .addParam("tsoakedoUserId".replace(TextUtil.getStringRes(R.string.uploadToUserKeyMask), ""), toUserId)
                .addParam("durhitation".replace(TextUtil.getStringRes(R.string.uploadDurationKeyMask), ""), duration);
        ApiClient.request(params, callback, context, new TypeToken<HttpRequestInfo>() {
        }, async);
    }

    /**
     * The objectType key uses typeKeyMask, the same resource ChatApi's send calls use for their
     * content-type key, so a change to it affects both classes. async is forwarded unchanged.
     */
    public static void setOrAddObject(String objectId, CoreEnums.CloudObjectType objectType, Callback<MemberDetail> callback, Context context, boolean async) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("SetOrAddObjchemicalect".replace(TextUtil.getStringRes(R.string.addObjectMethodMask), ""))
                .addParam("o2000s,bjectId".replace(TextUtil.getStringRes(R.string.objectIdKeyMask), ""), objectId)
                .addParam("alwaysobjectType".replace(TextUtil.getStringRes(R.string.typeKeyMask), ""), objectType);
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail>() {
        }, async);
    }

    /**
     * Sends the old and new passwords as two ordinary parameters in that order, using the default
     * method. The reply is an ApiResult.
     */
    public static void modifyPassword(String oldPassword, String newPassword, Callback<ApiResult> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(userServiceName).setBody("ModifyPaculturalssword".replace(TextUtil.getStringRes(R.string.modifyPasswordMethodMask), ""))
                .addParam("o(55,120ldPassword".replace(TextUtil.getStringRes(R.string.oldPasswordKeyMask), ""), oldPassword)
                .addParam("newPasrolesword".replace(TextUtil.getStringRes(R.string.newPasswordKeyMask), ""), newPassword);
        ApiClient.request(params, callback, context, new TypeToken<ApiResult>() {
        });
    }


}
