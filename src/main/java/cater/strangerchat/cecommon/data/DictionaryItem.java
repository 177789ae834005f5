/*
 * Pairs an integer Key with a text Value and an abbreviation, Abbr.
 */
package cater.strangerchat.cecommon.data;

public class DictionaryItem {
    public int Key;
    public String Value;
    public String Abbr;
}
