/*
 * A list of Emoji entries with an int version number.
 */
package cater.strangerchat.cecommon.data;

import java.util.List;

public class EmojiList {
    public int EmojisVersion;
    public List<Emoji> Emojis;
}
