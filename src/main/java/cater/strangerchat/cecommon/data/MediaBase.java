package cater.strangerchat.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class MediaBase {
    public long BodyShowId;
    public String PhotoUrl;
    public String PhotoUrlIcon;
    public String RecordingUrl;

    /**
     * Collects PhotoUrl values in list order, including nulls. items must be non-null.
     */
    public static List<String> getUrls(List<? extends MediaBase> items) {
        List<String> result = new ArrayList<>();
        for (MediaBase item : items) {
            result.add(item.PhotoUrl);
        }

        return result;
    }
}
