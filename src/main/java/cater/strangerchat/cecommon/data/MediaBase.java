package cater.strangerchat.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class MediaBase {
    public long BodyShowId;
    public String PhotoUrl;
    public String PhotoUrlIcon;
    public String RecordingUrl;

    /**
     * Collects PhotoUrl values in list order, including nulls. lst must be non-null.
     */
    public static List<String> getUrls(List<? extends MediaBase> lst) {
        List<String> result = new ArrayList<>();
        for (MediaBase m : lst) {
            result.add(m.PhotoUrl);
        }

        return result;
    }
}
