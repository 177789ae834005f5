// Stand-in for the outside image picker's image item, me.nereo.multi_image_selector.b.b_2 (not served by any registry).
package me.nereo.multi_image_selector.b;

/** One image on the device. */
public class b_2 {

    /** The image file's path. */
    public String a;

    public b_2(String path) {
        this.a = path;
    }
}
