package cater.strangerchat.cecommon.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static Photo photo(String url) {
        Photo p = new Photo();
        p.PhotoUrl = url;
        return p;
    }

    @Test
    public void urlsKeepTheOrderOfThePhotos() {
        // A null url stays as a null entry, and the result keeps the length and order of the
        // input.
        assertEquals(Arrays.asList("b", "a", null),
                Photo.getUrlsList(Arrays.asList(photo("b"), photo("a"), photo(null))));
    }
}
