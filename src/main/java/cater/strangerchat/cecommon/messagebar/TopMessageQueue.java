/*
 * Keeps pending top-bar items in one shared list sorted by ascending type.val(), with at most one
 * item per type. TopMessageBar adds items through add, reads the head with current and removes it
 * with popTop once dismissed. removePayFailFirst drops a leading PayFail after a successful
 * purchase.
 */
package cater.strangerchat.cecommon.messagebar;

import cater.strangerchat.cecommon.data.CoreEnums;

import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Top message implements with a linked list.
 *
 */
public class TopMessageQueue {

    /**
     * Ascending by val: an item of val 1 sorts before one of val 3, so current returns the
     * smallest val.
     */
    private Comparator<MessageBarInfo> comparator = new Comparator<MessageBarInfo>() {
        @Override
        public int compare(MessageBarInfo lhs, MessageBarInfo rhs) {
            return lhs.type.val() < rhs.type.val() ? -1 : lhs.type.val() > rhs.type.val() ? 1 : 0;
        }
    };

    private LinkedList<MessageBarInfo> messages = new LinkedList<MessageBarInfo>();
    private static TopMessageQueue instance;

    private TopMessageQueue() {
    }

    public static TopMessageQueue getInstance() {
        if (instance == null) {
            synchronized (TopMessageQueue.class) {
                if (instance == null) {
                    instance = new TopMessageQueue();
                }
            }
        }
        return instance;
    }

    /**
     * A same-type replacement keeps the old position, which stays sorted because the val is the
     * same.
     */
    private boolean replaceExisting(MessageBarInfo item) {
        boolean result = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).type == item.type) {
                messages.set(i, item);
                result = true;
                break;
            }
        }
        return result;
    }

    public void add(MessageBarInfo newItem) {
        if (!replaceExisting(newItem)) {
            // Pushed to the front, then sorted. Collections.sort is stable, so among equal vals
            // the newest item comes first.
            messages.push(newItem);
            Collections.sort(messages, comparator);
        }
        Logger.d(messages);
    }

    public void popTop() {
        if (messages.isEmpty()) {
            return;
        }
        messages.pop();
    }

    public void removePayFailFirst() {
        // Sorting first makes getFirst the smallest val; a PayFail behind another item stays
        // queued.
        Collections.sort(messages, comparator);
        if (!messages.isEmpty()) {
            if (messages.getFirst().type == CoreEnums.TopMessageBarType.PayFail) {
                messages.pop();
            }
        }
    }

    public boolean hasNoMessages() {
        return messages.isEmpty();
    }

    public MessageBarInfo current() {
        return messages.isEmpty() ? null : messages.getFirst();
    }

}
