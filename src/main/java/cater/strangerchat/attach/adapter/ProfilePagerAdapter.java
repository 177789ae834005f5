/*
 * Pages through member profiles, creating one UserDetailFragment per page from the member at that
 * index and titling each page with the member's name. setItems appends to or replaces the backing
 * list.
 */
package cater.strangerchat.attach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cater.strangerchat.attach.activity.nearby.UserDetailFragment;
import cater.strangerchat.cecommon.data.MemberDetail;

import java.util.ArrayList;
import java.util.List;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    private List<MemberDetail> items;

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
        items = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page.
        return UserDetailFragment.newInstance(
                items.get(position).Id,
                items.get(position));
    }

    /**
     * Null or empty input is ignored even when clear is true, so the list cannot be emptied this
     * way. Example: setItems(empty, true) leaves the old members in place.
     */
    public void setItems(List<MemberDetail> items, boolean clear) {
        if (items == null || items.size() == 0)
            return;
        if (clear) {
            this.items.clear();
        }
        // notifyDataSetChanged is not called here, so the pager picks up the change only when
        // notified.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).Name;
    }

    public MemberDetail getUser(int position) {
        return items.get(position);
    }

}
