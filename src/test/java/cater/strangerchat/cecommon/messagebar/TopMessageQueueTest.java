package cater.strangerchat.cecommon.messagebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cater.strangerchat.cecommon.data.CoreEnums.TopMessageBarType;

@RunWith(RobolectricTestRunner.class)
public class TopMessageQueueTest {

    private final TopMessageQueue queue = TopMessageQueue.getInstance();

    /**
     * The queue is a shared singleton, so it is drained before each test to keep earlier items
     * from leaking in.
     */
    @Before
    public void emptyTheSharedQueue() {
        while (!queue.hasNoMessages()) {
            queue.popTop();
        }
    }

    private void add(TopMessageBarType type, String data) {
        queue.add(new MessageBarInfo(type, data));
    }

    @Test
    public void lowestRankIsShownFirstAndPoppedInOrder() {
        add(TopMessageBarType.Recommend, "r");
        add(TopMessageBarType.Chat, "c");
        add(TopMessageBarType.Visitor, "v");
        add(TopMessageBarType.PayFail, "p");
        StringBuilder order = new StringBuilder();
        while (queue.current() != null) {
            order.append(queue.current().data);
            queue.popTop();
        }
        // Rank decides the order regardless of insertion: PayFail, then Chat, then Visitor, then
        // Recommend.
        assertEquals("pcvr", order.toString());
        // Popping an empty queue must not throw.
        queue.popTop();
        assertTrue(queue.hasNoMessages());
    }

    @Test
    public void aNewItemReplacesTheQueuedOneOfItsType() {
        add(TopMessageBarType.Chat, "1 new");
        // A second item of the same type replaces the queued one, so only one Chat entry remains.
        add(TopMessageBarType.Chat, "3 new");
        assertEquals("3 new", queue.current().data);
        queue.popTop();
        assertNull(queue.current());
    }

    @Test
    public void purchaseSuccessDropsOnlyAPayFailAtTheHead() {
        add(TopMessageBarType.Chat, "c");
        // A Chat at the head is left in place.
        queue.removePayFailFirst();
        assertEquals(TopMessageBarType.Chat, queue.current().type);

        add(TopMessageBarType.PayFail, "vip_month");
        // PayFail ranks ahead of Chat, so it sits at the head and is the item removed.
        queue.removePayFailFirst();
        assertEquals(TopMessageBarType.Chat, queue.current().type);
    }
}
