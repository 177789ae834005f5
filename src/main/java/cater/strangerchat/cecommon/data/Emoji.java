/*
 * Describes one emoji: its id, group, name, local resource id, URL and index.
 */
package cater.strangerchat.cecommon.data;

public class Emoji {
    public int Id;
    public String Group;
    public String Name;
    public int ResId;
    public String Url;
    public int Index;
}
