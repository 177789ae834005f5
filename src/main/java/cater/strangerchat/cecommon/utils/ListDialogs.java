/*
 * Shows bottom-sheet list dialogs and a dialog with a custom view through the DialogPlus library.
 * Both list dialogs fill their rows from ProfileOptions.getCloseReasonOptions through
 * PlusListAdapter and close on a tap. When the user id is nonzero, they send the tapped row
 * position to UserApi.getUserDisclosure with null for its last two arguments. showCustomDialog
 * inflates a fixed layout and leaves click and dismiss handling to the caller's listeners. The
 * remaining static methods change static counters and a tag, sometimes logging it.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.server.UserApi;

import java.util.List;
import java.util.Random;

public class ListDialogs {
    private static int scratchCounter = 28;
    public static int dialogCounter = 47;
    public static int cycleCounter = 14;
    public static String dialogTag = "meuynhdkuiaj";

    public static void refreshTag() {
        cycleCounter += 10;
        dialogTag = "hcgelnbvicaf" + new Random().nextInt();
        Log.i("lbmkqofgchxj", dialogTag + "pbzyxlvzcwvq");
        if (dialogTag.length() % 15 == 0) {
            scratchCounter -= 55;

            scratchCounter -= 40;
            dialogTag = "monoezxblyuo" + new Random().nextInt();

        }
    }

    public static void bumpCounter() {
        cycleCounter += 53;

        if (cycleCounter % 39 == 0) {
            cycleCounter -= 44;
            Log.i("nzdgdziglalg", dialogTag + "gqifdzgjhycn");

        }
    }

    public static void reseedAndLogDialogTag() {
        dialogTag = "boiwfthdnktb" + new Random().nextInt();
        Log.i("stnieeoveduy", dialogTag + "otztvhesuvjo");
        scratchCounter += 91;
        if (scratchCounter % 57 == 0) {

        }
    }

    /**
     * Shows a bottom list of close-reason labels. A tap
     * dismisses the dialog and sends the tapped position.
     */
    public static void showPlusListDialog(final Context context, final long userId) {
        // The builder chain sets a list holder, the close-reason adapter, cancel on back or
        // outside tap, bottom gravity and the tap handler, then a transparent background. It then
        // creates the dialog and shows it at once.
        com.orhanobut.dialogplus.DialogPlus.newDialog(context).setContentHolder(new com.orhanobut.dialogplus.ListHolder()).setAdapter(new PlusListAdapter(context)).setCancelable(true).setGravity(Gravity.BOTTOM).setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
            @Override
            public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object entity, View view, int position) {
                dialog.dismiss();
                doNothingFirst(context);
                // A userId of 0 skips the request, but the dialog has already been closed.
                // position is the row index, which matches the order of the labels in
                // PlusListAdapter.
                if (userId != 0) {
                    UserApi.getUserDisclosure(userId, position, null, null);
                }
            }
        }).setContentBackgroundResource(android.R.color.transparent).create().show();
        reseedAndLogDialogTag();
    }

    public static void doNothingFirst(Context context) {
    }

    /**
     * disclosureTypeId and disclosureOptionId are passed only to doNothingSecond, so they have no
     * effect on the request.
     */
    public static void showPlusSelectDialog(final Context context, final long userId, final int disclosureTypeId, final int disclosureOptionId) {
        com.orhanobut.dialogplus.DialogPlus.newDialog(context).setContentHolder(new com.orhanobut.dialogplus.ListHolder()).setAdapter(new PlusListAdapter(context)).setCancelable(true).setGravity(Gravity.BOTTOM).setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
            @Override
            public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object entity, View view, int pos) {
                dialog.dismiss();
                doNothingSecond(context, disclosureTypeId, disclosureOptionId);
                // Same rule as in showPlusListDialog: only a nonzero userId sends the tapped
                // position.
                if (userId != 0) {
                    UserApi.getUserDisclosure(userId, pos, null, null);
                }
            }

        }).setContentBackgroundResource(android.R.color.transparent).create().show();
        bumpCounter();
    }

    private static void doNothingSecond(Context context, final int disclosureTypeId, final int disclosureOptionId) {
    }

    /**
     * Inflates the layout and hands it together with the caller's click and dismiss listeners to the
     * dialog builder.
     */
    public static void showCustomDialog(Context context, com.orhanobut.dialogplus.OnClickListener clickListener, com.orhanobut.dialogplus.OnDismissListener dismissListener) {
        // Inflated without a parent, so the layout's root layout parameters are not applied by
        // this call.
        View view = View.inflate(context, R.layout.dfsevdphhjge, null);
        refreshTag();
        // Neither gravity nor cancelable is set here, so the library's defaults decide where the
        // dialog sits and whether it can be cancelled.
        com.orhanobut.dialogplus.DialogPlus.newDialog(context).setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view)).setOnDismissListener(dismissListener).setOnClickListener(clickListener).create().show();
        bumpCounter();
    }

    /**
     * Backs both list dialogs. Row i shows labels.get(i), where labels are taken from the
     * close-reason pairs by KeyValue.keysOf.
     */
    private static class PlusListAdapter extends BaseAdapter {
        Context context;
        List<KeyValue<String, String>> items;
        List<String> labels;

        public PlusListAdapter(Context context) {
            // The options are read once per adapter, that is, once per dialog shown.
            this.items = ProfileOptions.getCloseReasonOptions();
            this.labels = KeyValue.keysOf(items);
            this.context = context;
        }

        public String labelAt(int i) {
            return labels.get(i);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int i) {
            return labelAt(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are stable only while the label list does
            // not change.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused, and a new one is inflated only when none is offered.
            if (view == null) {
                view = View.inflate(context, R.layout.uavmfficafpb, null);
            }

            // The background and text are set on every call, because a recycled row still holds
            // the previous label.
            TextView labelTextView = view.findViewById(R.id.ce_dialog_plus_list_text);
            labelTextView.setBackgroundResource(R.drawable.jwycmqqtbmqg);
            labelTextView.setText(labelAt(i));
            return view;
        }

    }
}
