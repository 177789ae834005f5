package cater.strangerchat.cecommon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void serverIsReadFromTheSettingAndDefaultsToThisMachine() {
        System.setProperty("strangerchat.server.host", "127.0.0.1");
        System.setProperty("strangerchat.server.scheme", "https");
        try {
            AppConfig.reloadConfig();
            assertEquals("127.0.0.1", AppConfig.serverHost);
            assertEquals("https", AppConfig.secretTag);
            assertEquals("https://127.0.0.1/term.html", AppConfig.termUrl);
        } finally {
            System.clearProperty("strangerchat.server.host");
            System.clearProperty("strangerchat.server.scheme");
            AppConfig.reloadConfig();
        }
        assertEquals("localhost", AppConfig.serverHost);
        assertEquals("http", AppConfig.secretTag);
    }
}
