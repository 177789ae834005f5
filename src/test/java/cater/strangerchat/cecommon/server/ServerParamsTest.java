package cater.strangerchat.cecommon.server;

import static org.junit.Assert.assertEquals;

import cater.strangerchat.cecommon.data.CoreEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerParamsTest {

    @Test
    public void paramsKeepOrderRepeatNamesAndSendCodes() {
        ServerParams params = new ServerParams()
                .addParam("page", 2)
                .addParam("ids", Arrays.asList(4L, 5L))
                .addParam("gender", CoreEnums.Gender.Male)
                .addParam("page", "x");
        List<String> sent = new ArrayList<>();
        // Each list element becomes its own entry, an enum is sent as its code, and a repeated
        // name is kept rather than replacing the earlier one.
        for (ServerParams.Param p : params.params) {
            sent.add(p.name + "=" + p.value);
        }
        assertEquals(Arrays.asList("page=2", "ids=4", "ids=5", "gender=1", "page=x"), sent);
    }
}
