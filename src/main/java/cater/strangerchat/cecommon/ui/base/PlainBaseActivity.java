/*
 * Empty subclass that takes on the message bar and on-demand billing behaviour unchanged.
 */
package cater.strangerchat.cecommon.ui.base;

public abstract class PlainBaseActivity extends MessageBarActivity
{
}
