/*
 * Shows nearby members in a three-column grid that pages in more entries as the user scrolls, with
 * a bottom-sheet search dialog opened from the area label. Setup runs in order: onViewCreated
 * wires the views and requests ads, and the ad response (success, empty or failure) builds
 * HomeAdapter through setupAdapter, which loads page 1. Pull-to-refresh and onRefresh reset page
 * to 1, while the scroll listener's onLoadMore raises page and appends that page. Confirming the
 * dialog saves every filter choice, updates the area label, searches by province and reloads from
 * the top. Network callbacks come back through Callback and post UI work via runOnUiThread after
 * checking that the fragment still has an activity.
 */
package cater.strangerchat.attach.activity.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.attach.adapter.HomeAdapter;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.customview.EmptyStateView;
import cater.strangerchat.cecommon.customview.SearchFilterItemView;
import cater.strangerchat.cecommon.data.AdInfo;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.DictionaryItem;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.UserSearchFilter;
import cater.strangerchat.cecommon.server.AdApi;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.server.ApiClient.CommentResponse;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import com.diycoder.library.listener.EndlessRecyclerOnScrollListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener (onRefresh) and as the click listener for the area
 * label (onClick).
 */
public class NearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = NearbyFragment.class.getSimpleName();
    /**
     * One-based page number used only by loadMembers(false). onViewCreated and onRefresh set it to
     * 1, and onLoadMore raises it by one before each append.
     */
    private int page = 1;
    private TextView areaView;
    public RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyStateView errorView;
    private GridView gridView;
    /**
     * The dialog widgets below are null until showSearchDialog first runs, and each later open
     * points them at a newly inflated view.
     */
    public TextView labelView;
    public Button actionButton;
    public TextView hintView;
    public ScrollView scrollView;
    /**
     * Null until setupAdapter runs from the ad callback, so loadMembers returns early before then.
     */
    private HomeAdapter adapter;
    /**
     * Appends the next page when the list reaches its end. No per-scroll work is done.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(this.layoutManager) {
        @Override
        public void onLoadMore() {
            // Raised before the call so the request asks for the following page. For example, page
            // 1 becomes 2 and loadMembers(false) then fetches page 2.
            ++NearbyFragment.this.page;
            NearbyFragment.this.loadMembers(false);
        }

        @Override
        public void onScroll(RecyclerView view, int dx, int dy) {
        }
    };

    /**
     * The member list waits for this request to finish, because setupAdapter is reached from both
     * the success and the failure branch. The adapter is built with no ads when none are
     * available.
     */
    private void loadAds() {
        AdApi.fetchAdList(new Callback<List<AdInfo>>() {
            @Override
            public void onSuccess(final List<AdInfo> adInfos) {
                Activity activity = NearbyFragment.this.getActivity();
                // The response can arrive after the fragment has been detached. In that case
                // getActivity() is null and the result is dropped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list and an empty list are both passed on as null, so the adapter
                        // sees a single "no ads" value.
                        if (adInfos == null || adInfos.size() == 0) {
                            NearbyFragment.this.setupAdapter(null);
                        } else {
                            NearbyFragment.this.setupAdapter(adInfos);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Activity activity = NearbyFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NearbyFragment.this.setupAdapter(null);
                    }
                });
            }
        }, null);
    }

    /**
     * areaStr is matched against each dictionary entry's Value to find the short label, while
     * areaCode is what goes to the server. refreshFromTop runs first so the spinner shows and page
     * 1 reloads after one second, separately from the province search below.
     */
    private void onAreaSelected(String areaStr, String areaCode) {

        Log.d(TAG, String.format("area: %s, area codeTop: %s".replace(TextUtil.getStringRes(R.string.lngnfitzlgsm), ""), areaStr, areaCode));
        refreshFromTop();
        List<DictionaryItem> list = AppPreferenceStore.getInstance().getAreaList();
        // The loop does not stop at the first match, so if several entries share the Value, the
        // last one's Abbr ends up on the label.
        for (DictionaryItem item : list) {
            if (item.Value.equals(areaStr)) {
                final String areaAbbr = item.Abbr;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NearbyFragment.this.areaView.setText(areaAbbr);
                    }
                });
            }
        }
        // Only the province code is searched. On success this triggers another page-1 reload.
        searchByProvince(areaCode);
        redrawGridAndActivateLabel();
    }

    /**
     * new Handler() binds to the calling thread's looper. The only caller here is a runnable
     * posted to the swipe layout, so it runs on the main thread. After 1000 ms onRefresh resets
     * page and reloads page 1.
     */
    private void refreshDelayed() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NearbyFragment.this.onRefresh();
            }
        }, 1000L);
    }

    /**
     * Builds a new dialog view on every open and stores its widgets in fields that
     * redrawGridAndActivateLabel reads. The area filter is open to all users. The other filters
     * require DiamondVip and point to VipBuyActivity to upgrade.
     */
    private void showSearchDialog() {
        // Collects all seven filters so their selections can be restored from, and written back
        // to, the stored search choice.
        final List<SearchFilterItemView> filters = new ArrayList<>();
        View dialogView = View.inflate(getActivity(), R.layout.koaoaorszakv, null);
        // These ids are resolved by resource name at runtime instead of through R.id constants.
        gridView = (GridView) dialogView.findViewById(getResources().getIdentifier("acijutucfvfi", null, getContext().getPackageName()));
        labelView = (TextView) dialogView.findViewById(getResources().getIdentifier("hqlnjkidafkt", null, getContext().getPackageName()));
        actionButton = (Button) dialogView.findViewById(getResources().getIdentifier("rowwzatclwdk", null, getContext().getPackageName()));
        hintView = (TextView) dialogView.findViewById(getResources().getIdentifier("pnrzhaypbrng", null, getContext().getPackageName()));
        scrollView = (ScrollView) dialogView.findViewById(getResources().getIdentifier("mrprawhpjsql", null, getContext().getPackageName()));
        // The title area of the shared dialog layout is hidden.
        dialogView.findViewById(R.id.ce_search_dialog_layout_title).setVisibility(View.GONE);
        final SearchFilterItemView areaFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_activity_search_filter_search_area);
        areaFilter.setServerParamName("Provincsuccessese".replace(TextUtil.getStringRes(R.string.arjindubizaw), ""));
        // The current text of the area label is passed in as the starting selection, so the picker
        // opens on the area already shown.
        areaFilter.init(ProfileOptions.getAreaOptions(), getActivity().getString(R.string.tzfmuyacomhq), areaView.getText().toString());
        areaFilter.setTargetMinVipLevel(CoreEnums.VipLevel.None);
        filters.add(areaFilter);

        final SearchFilterItemView ageFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_age);
        ageFilter.init(ProfileOptions.getAgeRangeOptions(), getActivity().getString(R.string.gkzertmordvc), "systems,".replace(TextUtil.getStringRes(R.string.scxfqysydjjo), ""));
        ageFilter.setServerParamName("agealso:".replace(TextUtil.getStringRes(R.string.kdoledvklqck), ""));
        ageFilter.setBuyVipClass(VipBuyActivity.class);
        ageFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
        filters.add(ageFilter);

        final SearchFilterItemView educationFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_education);
        educationFilter.init(ProfileOptions.getEducationOptions(), getActivity().getString(R.string.gkzertmordvc), "West.".replace(TextUtil.getStringRes(R.string.fjffnoeezqxp), ""));
        educationFilter.setServerParamName("educationorgan);".replace(TextUtil.getStringRes(R.string.kevgrguyxzzm), ""));
        educationFilter.setBuyVipClass(VipBuyActivity.class);
        educationFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
        filters.add(educationFilter);

        final SearchFilterItemView heightFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_height);
        heightFilter.init(ProfileOptions.getHeightOptions(), getActivity().getString(R.string.gkzertmordvc), "vs.".replace(TextUtil.getStringRes(R.string.ybvzlnmjoubf), ""));
        // The height key comes from ProfileOptions instead of being built from a literal like the
        // other filters.
        heightFilter.setServerParamName(ProfileOptions.getHeightFieldKey());
        heightFilter.setBuyVipClass(VipBuyActivity.class);
        heightFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
        filters.add(heightFilter);

        final SearchFilterItemView incomeFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_income);
        incomeFilter.init(ProfileOptions.getIncomeOptions(), getActivity().getString(R.string.gkzertmordvc), "formation".replace(TextUtil.getStringRes(R.string.vktbwyqnvkdr), ""));
        incomeFilter.setServerParamName("NORTHERNincome".replace(TextUtil.getStringRes(R.string.tqpbnusvraqz), ""));
        incomeFilter.setBuyVipClass(VipBuyActivity.class);
        incomeFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
        filters.add(incomeFilter);

        final SearchFilterItemView workFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_work);
        workFilter.init(ProfileOptions.getWorkOptions(), getActivity().getString(R.string.gkzertmordvc), "(1,656".replace(TextUtil.getStringRes(R.string.zlroyccncqgi), ""));
        workFilter.setServerParamName("wocontrols,rk".replace(TextUtil.getStringRes(R.string.uwufeyqgmpwq), ""));
        workFilter.setBuyVipClass(VipBuyActivity.class);
        workFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
        filters.add(workFilter);

        final SearchFilterItemView statusFilter = (SearchFilterItemView) dialogView.findViewById(R.id.ce_inflater_search_filter_server_param_status);
        statusFilter.init(ProfileOptions.getExtraOptions(), getActivity().getString(R.string.gkzertmordvc), "shot".replace(TextUtil.getStringRes(R.string.cywenbhmkuek), ""));
        statusFilter.setServerParamName("teeth,status".replace(TextUtil.getStringRes(R.string.tygyghokozba), ""));
        statusFilter.setBuyVipClass(VipBuyActivity.class);
        statusFilter.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        dialogView.findViewById(R.id.b_search_dialog_layout_ok).setBackgroundResource(R.color.obsmihrlxhvx);
        filters.add(statusFilter);
        // Saved choices are keyed by server parameter name. When nothing has been stored yet the
        // map is null and every filter keeps the default from its init call.
        HashMap<String, KeyValue<String, String>> map = AppPreferenceStore.getInstance().getSearchChoice();
        if (map != null) {
            for (SearchFilterItemView filter : filters) {
                filter.setCurrentSelectionOfKey(map.get(filter.getServerParamName()).key);
            }
        }
        // The dialog is anchored to the bottom with a transparent background, and a single
        // listener handles clicks by view id.
        com.orhanobut.dialogplus.DialogPlus.newDialog(getActivity()).setGravity(Gravity.BOTTOM).setContentHolder(new ViewHolder(dialogView)).setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
            @Override
            public void onClick(com.orhanobut.dialogplus.DialogPlus dialogPlus, View view) {
                switch (view.getId()) {
                    case R.id.ce_activity_search_filter_search_area:
                        areaFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_age:
                        ageFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_education:
                        educationFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_height:
                        heightFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_income:
                        incomeFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_work:
                        workFilter.showPicker();
                        break;
                    case R.id.ce_inflater_search_filter_server_param_status:
                        statusFilter.showPicker();
                        break;
                    case R.id.b_search_dialog_layout_cancel:
                        dialogPlus.dismiss();
                        break;
                    // The dialog is dismissed before the search starts. Only the area selection
                    // feeds the search issued here: its key is the display name and its value is
                    // the province code. The other six choices are only saved.
                    case R.id.b_search_dialog_layout_ok:
                        dialogPlus.dismiss();
                        NearbyFragment.this.onAreaSelected(areaFilter.getCurrentSelection().key, areaFilter.getCurrentSelection().value);
                        NearbyFragment.this.saveFilterSelections(filters);
                        break;
                    default:
                        break;
                }
            }
        }).setContentBackgroundResource(android.R.color.transparent).create().show();
    }

    /**
     * Replaces the stored search choice with a new raw map from server parameter name to the
     * filter's current KeyValue. If two filters shared a name, the later one in the list would
     * overwrite the earlier one.
     */
    private void saveFilterSelections(List<SearchFilterItemView> filters) {
        HashMap map = new HashMap();
        for (SearchFilterItemView filter : filters) {
            map.put(filter.getServerParamName(), filter.getCurrentSelection());
        }
        AppPreferenceStore.getInstance().setSearchChoice(map);
    }

    /**
     * The filter carries only Province. The session token is reseeded before the request. The
     * response body is not read: success just reloads page 1 and calls sendEvent(1, null) on the
     * UI thread.
     */
    private void searchByProvince(String area) {
        UserSearchFilter filter = new UserSearchFilter();
        filter.Province = area;
        ChatApi.reseedTokenAndSessionKey();
        UserApi.search(filter, new Callback<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                Activity activity = NearbyFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NearbyFragment.this.loadMembers(true);
                        NearbyFragment.this.sendEvent(1, null);
                    }
                });
            }

            // Failures are ignored here. The delayed refresh started by refreshFromTop still runs
            // on its own.
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, getActivity());
    }

    private void loadMembers(final boolean placeOnTop) {
        // Until the ad request has built the adapter there is nowhere to put members; setupAdapter
        // loads page 1 itself then.
        if (adapter == null) return;
        // placeOnTop always requests page 1, whatever page currently holds. For example, after two
        // onLoadMore calls page is 3: loadMembers(false) fetches page 3, while loadMembers(true)
        // still fetches page 1.
        UserApi.getHomeUserList(placeOnTop ? 1 : this.page, new Callback<List<MemberDetail>>() {
            @Override
            public void onSuccess(final List<MemberDetail> result) {
                Activity activity = NearbyFragment.this.getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the spinner whether it was started by a pull gesture or by
                        // refreshFromTop.
                        if (NearbyFragment.this.swipeRefreshLayout.isRefreshing()) {
                            NearbyFragment.this.swipeRefreshLayout.setRefreshing(false);
                        }
                        // The list may have been hidden by an earlier failure on an empty list, so
                        // it is shown again.
                        if (NearbyFragment.this.recyclerView.getVisibility() != View.VISIBLE) {
                            NearbyFragment.this.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // An empty page leaves the items as they are and only calls
                        // setLoadMoreState(false, false). setLoaded is not called on this path.
                        if (result.size() == 0) {
                            NearbyFragment.this.adapter.setLoadMoreState(false, false);
                        } else {
                            // Blocked members are removed before the adapter sees the page. The
                            // placeOnTop flag is passed through as given.
                            NearbyFragment.this.adapter.updateItems(BlockUtils.removeBlocked(result), placeOnTop);
                            NearbyFragment.this.adapter.notifyDataSetChanged();
                            EndlessRecyclerOnScrollListener.setLoaded(true);
                        }
                    }
                });
            }

            // The error view replaces the list only when nothing has loaded yet. If items are
            // already shown, a failed page leaves them as they are.
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                if (NearbyFragment.this.adapter.getItems().size() == 0) {
                    Activity activity = NearbyFragment.this.getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (NearbyFragment.this.swipeRefreshLayout.isRefreshing()) {
                                NearbyFragment.this.swipeRefreshLayout.setRefreshing(false);
                            }
                            NearbyFragment.this.recyclerView.setVisibility(View.GONE);
                            NearbyFragment.this.errorView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * actionButton serves as the check that the dialog has been inflated at least once. gridView
     * and labelView are assigned alongside it in showSearchDialog.
     */
    public void redrawGridAndActivateLabel() {
        if (this.actionButton != null) {
            this.gridView.invalidate();
            this.labelView.setActivated(true);
        }

    }

    /**
     * Scrolls to the top, then posts to the swipe layout so the spinner is turned on from its
     * message queue. refreshDelayed then calls onRefresh one second later.
     */
    public void refreshFromTop() {
        recyclerView.scrollToPosition(0);
        this.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                NearbyFragment.this.swipeRefreshLayout.setRefreshing(true);
                NearbyFragment.this.refreshDelayed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The container only supplies layout parameters.
        return inflater.inflate(R.layout.riqzmmgrzsej, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, String.format("requestCode: %s, resultCode: %s, datloosea: %s".replace(TextUtil.getStringRes(R.string.gfmdkjhsbswj), ""), requestCode, resultCode, intent));
        // Only request code 1 with result code 1 and a non-null intent is handled. Every other
        // result just goes to the superclass.
        if (requestCode == 1 && resultCode == 1 && intent != null) {
            int position = intent.getIntExtra(UserDetailActivity.EXTRA_CURRENT_INDEX, -1);
            // -1 is the default when no index extra is present, so the list only scrolls when the
            // detail screen returned a position.
            if (position != -1) {
                recyclerView.scrollToPosition(position);
            }
            // The blacklist flag defaults to true, so blocked members are filtered out of the
            // current items unless the returned intent sets it to false.
            if (intent.getBooleanExtra(UserDetailActivity.EXTRA_BLACKLISTED, true)) {
                this.adapter.updateItems(BlockUtils.removeBlocked(this.adapter.getItems()), true);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Builds a new adapter on each call, with adInfos possibly null, and sets this fragment as its
     * launcher. It attaches the adapter to the list, then loads page 1 into it.
     */
    public void setupAdapter(List<AdInfo> adInfos) {
        adapter = new HomeAdapter(getActivity(), recyclerView, adInfos);
        adapter.setLauncher(this);
        recyclerView.setAdapter(adapter);
        loadMembers(true);
    }

    /**
     * Resets page so that later onLoadMore calls continue from page 2.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadMembers(true);
    }

    /**
     * Views are found and wired before loadAds, because the ad and member callbacks use
     * recyclerView, swipeRefreshLayout and errorView.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        areaView = (TextView) findView(R.id.c_fragment_nearby_area);
        // The label starts from the user's profile area. showSearchDialog later reads this text as
        // the area picker's starting value.
        areaView.setText(CurrentUser.getUserInfo().Area);
        areaView.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.c_fragment_nearby_swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.obsmihrlxhvx);
        recyclerView = (RecyclerView) findView(R.id.c_fragment_nearby_recycler_view);
        errorView = (EmptyStateView) findView(R.id.c_fragment_nearby_error_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Three columns, matching the span count passed to the spacing decoration below with 1 dp
        // gaps.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ViewUtil.dpToPxScreen(1.0f), true));
        recyclerView.addOnScrollListener(scrollListener);
        page = 1;
        loadAds();
    }

    @Override
    public void onClick(View view) {
        // Only the area label is registered with this listener, and tapping it opens the search
        // dialog.
        switch (view.getId()) {
            case R.id.c_fragment_nearby_area:
                showSearchDialog();
                break;
            default:
                break;
        }
    }

}
