/*
 * Chat settings: an emoji configuration and whether all messages are shown, off by default.
 */
package cater.strangerchat.cecommon.data;

public class ChatConfig {
    public boolean ShowAllMessage = false;
    public EmojiList EmojiConfig;
}
