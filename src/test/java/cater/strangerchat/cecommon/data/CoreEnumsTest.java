package cater.strangerchat.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreEnumsTest {

    @Test
    public void storedCodesMapBackAndUnknownCodesGiveNull() {
        assertEquals(CoreEnums.MessageContentType.ReadNotify, CoreEnums.MessageContentType.valueOf(21));
        // Code 4 matches no constant, so valueOf(int) returns null instead of throwing.
        assertNull(CoreEnums.MessageContentType.valueOf(4));
    }

    @Test
    public void mutualHeartMoveNeedsExactlyBothBits() {
        // 17 is 16 | 1. Either bit alone fails, and 19 (with 2 added) also fails, so the check
        // requires exactly 17 rather than testing a mask.
        assertTrue(CoreEnums.HeartMoveStatus.isMutualHeartMove(17));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(1));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(16));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(17 | 2));
    }

    @Test
    public void everyLevelButNoneIsVip() {
        assertFalse(CoreEnums.VipLevel.None.isVip());
        assertTrue(CoreEnums.VipLevel.MessageVip.isVip());
    }
}
