package cater.strangerchat.attach.activity.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cater.strangerchat.attach.adapter.AttachMessageListAdapter;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.cache.MessageManager;

/**
 * Tab with the chat sessions, visitors and mutual loves. The list is rebuilt whenever the message
 * store reports a change.
 */
public class ContactFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private AttachMessageListAdapter adapter;

    /**
     * Registered only between onResume and onPause.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        adapter = new AttachMessageListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while paused sent no broadcast here, so the list is rebuilt on every
        // resume.
        reload();
        IntentFilter filter = new IntentFilter(MessageManager.unreadCountAction);
        filter.addAction(MessageManager.blockUserAction);
        getActivity().registerReceiver(changeReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is never registered twice.
        getActivity().unregisterReceiver(changeReceiver);
    }

    private void reload() {
        adapter.reloadMessages();
        adapter.notifyDataSetChanged();
    }
}
