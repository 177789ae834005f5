package cater.strangerchat.attach.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cater.strangerchat.attach.activity.PhotoDetailActivity;
import cater.strangerchat.attach.adapter.BodyShowListAdapter;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.utils.BlockUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * Tab with the newest posts in a grid and pull-to-refresh. A tapped post opens the detail pager
 * for a result, so posts of a user blocked there are dropped on return.
 */
public class ActivityLauncher extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BodyShowListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(this);
        return swipeRefreshLayout;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        adapter = new BodyShowListAdapter(getActivity());
        adapter.setActivityLauncher(this);
        recyclerView.setAdapter(adapter);
        reload();
    }

    /**
     * A new post flags the app for refresh; the first page is loaded again for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DatingApplication.getInstance().isNeedRefresh()) {
            DatingApplication.getInstance().setNeedRefresh(false);
            reload();
        }
    }

    /**
     * Loads the first page of posts again and shows it in place of the current list.
     */
    public void reload() {
        ShowApi.fetchShowPage(1, new Callback<List<UserPost>>() {
            @Override
            public void onSuccess(final List<UserPost> posts) {
                // The reply can arrive after the fragment has left its activity; then there is
                // nothing to post to and the views are no longer shown, so it is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The views are changed only on the UI thread, whichever thread the callback runs
                // on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the spinner shown by a pull or by refreshFromTop.
                        swipeRefreshLayout.setRefreshing(false);
                        // Posts of blocked users are dropped before the page is shown.
                        adapter.updateItems(BlockUtils.filterBlockedUserItems(posts), true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list keeps what it showed; only the spinner stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }, null);
    }

    /**
     * Jumps to the first post and reloads with the refresh spinner showing.
     */
    public void refreshFromTop() {
        recyclerView.scrollToPosition(0);
        // Setting the spinner from code does not call onRefresh, so reload is called here
        // directly.
        swipeRefreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Starts a screen whose result comes back to this fragment.
     */
    public void launchForResult(Intent intent, int requestCode) {
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail pager answers with result code 1 and tells whether a user was blocked there.
        if (requestCode == 1 && resultCode == 1 && data != null
                && data.getBooleanExtra(PhotoDetailActivity.EXTRA_CHANGED, false)) {
            // Filters the posts already held again; nothing is fetched from the server.
            adapter.updateItems(BlockUtils.filterBlockedUserItems(adapter.getItems()), true);
            adapter.notifyDataSetChanged();
        }
    }
}
