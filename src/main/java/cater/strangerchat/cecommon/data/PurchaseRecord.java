/*
 * A purchase: user, product id, deadline, purchase time and server order id.
 */
package cater.strangerchat.cecommon.data;

import java.util.Date;

public class PurchaseRecord {
    public long UserId;
    public String ProductId;
    public Date Deadline;
    public Date PurchaseTime;
    public String ServerOrderId;
}
