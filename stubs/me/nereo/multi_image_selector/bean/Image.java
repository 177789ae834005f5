// Stand-in for the outside image picker's image item, me.nereo.multi_image_selector.bean.Image (not served by any registry).
package me.nereo.multi_image_selector.bean;

/** One image on the device. */
public class Image {

    /** The image file's path. */
    public String path;

    public Image(String path) {
        this.path = path;
    }
}
