/*
 * Pairs a photo id with its URL. getUrlsList copies the URLs of a list into a new list in the same
 * order, and throws on a null list.
 */
package cater.strangerchat.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class Photo {
    public long PhotoId;
    public String PhotoUrl;

    public static List<String> getUrlsList(List<Photo> photos) {
        List<String> urls = new ArrayList<>();

        for (Photo photo : photos) {
            urls.add(photo.PhotoUrl);
        }
        return urls;
    }
}
