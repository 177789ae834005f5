/*
 * Lets the user pick profile labels from two groups, character and body type, with a shared limit
 * of six. The groups are filled from the profile option keys, and the user's current labels are
 * preselected. Each group's selection listener lowers the other group's limit, and a tip shows
 * once six labels are chosen. Tapping the title bar's right area sends the chosen labels to the
 * server, stores the returned profile and closes. An empty selection closes without sending
 * anything.
 */
package cater.strangerchat.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.customview.flowlayout.FlowAdapter;
import cater.strangerchat.cecommon.customview.flowlayout.FlowLayout;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelSelectActivity extends BaseActivity implements View.OnClickListener, FlowLayout.OnTagClickListener {
    private final static String LABEL_TAG = "LabelSelectActiviobtainingty".replace(TextUtil.getStringRes(R.string.label_select_tag_strip), "");

    private FlowLayout characterLabels, bodyTypeLabels;
    private TextView maxSelectTip;
    private List<String> characterItems, bodyTypeItems;

    /**
     * Turns selected positions back into option keys: character labels first, then body-type
     * labels, each in the order its layout reports.
     */
    private List<String> getSelectedLabels() {
        List<String> labels = new ArrayList<>();
        List<Integer> characterSelected = new ArrayList<>(characterLabels.getSelectedList());
        List<Integer> bodyTypeSelected = new ArrayList<>(bodyTypeLabels.getSelectedList());

        for (Integer i : characterSelected) {
            labels.add(characterItems.get(i));
        }
        for (Integer i : bodyTypeSelected) {
            labels.add(bodyTypeItems.get(i));
        }

        return labels;
    }

    @Override
    public boolean onTagClick(View v, int position, FlowLayout parent) {
        // Example: four character labels plus two body-type labels make six, so the limit tip
        // becomes visible. Any lower total hides it again.
        if (characterLabels.getSelectedList().size() + bodyTypeLabels.getSelectedList().size() >= 6) {
            maxSelectTip.setVisibility(View.VISIBLE);
        } else {
            maxSelectTip.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_select;
    }

    @Override
    protected void initViews() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        characterLabels = (FlowLayout) findViewById(R.id.labels_character_layout);
        bodyTypeLabels = (FlowLayout) findViewById(R.id.labels_body_type_layout);
        maxSelectTip = (TextView) findViewById(R.id.label_select_act_max_select_tip_view);

        titleBarView.getRightAreaView().setOnClickListener(this);

        // The option keys serve as both the shown text and the values sent to the server.
        characterItems = KeyValue.keysOf(ProfileOptions.getCharacterLabelOptions());
        bodyTypeItems = KeyValue.keysOf(ProfileOptions.getBodyTypeLabelOptions());

        characterLabels.setAdapter(new FlowAdapter<String>(characterItems) {
            @Override
            public View createView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) View.inflate(LabelSelectActivity.this, R.layout.item_label_tag, null);
                view.setText(item);
                return view;
            }
        });

        // The two groups share a limit of six selected labels
        characterLabels.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedSet) {
                // Example: four selected character labels leave the body-type group a limit of 6 −
                // 4 = 2.
                bodyTypeLabels.setMaxSelectCount(6 - characterLabels.getSelectedList().size());
            }
        });

        bodyTypeLabels.setAdapter(new FlowAdapter<String>(bodyTypeItems) {
            @Override
            public View createView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) View.inflate(LabelSelectActivity.this, R.layout.item_label_tag, null);
                view.setText(item);
                return view;
            }
        });

        bodyTypeLabels.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedSet) {
                characterLabels.setMaxSelectCount(6 - bodyTypeLabels.getSelectedList().size());
            }
        });

        bodyTypeLabels.setOnTagClickListener(this);
        characterLabels.setOnTagClickListener(this);

        // A stored label found in neither group is dropped. A label found in both groups is
        // preselected only in the character group.
        String[] existLabels = CurrentUser.getUserInfo().Labels;
        if (existLabels != null && existLabels.length > 0) {
            Set<Integer> characterExistIndex = new HashSet<>();
            Set<Integer> bodyTypeExistIndex = new HashSet<>();
            for (String label : existLabels) {
                if (characterItems.contains(label)) {
                    characterExistIndex.add(characterItems.indexOf(label));
                } else if (bodyTypeItems.contains(label)) {
                    bodyTypeExistIndex.add(bodyTypeItems.indexOf(label));
                }
            }

            // Selection is set through the adapters, so the group limits are set explicitly below
            // rather than through the select listeners.
            characterLabels.getAdapter().setSelectedList(characterExistIndex);
            bodyTypeLabels.getAdapter().setSelectedList(bodyTypeExistIndex);

            // Example: three stored character labels and one body-type label give character a
            // limit of 5 and body type a limit of 3.
            characterLabels.setMaxSelectCount(6 - bodyTypeLabels.getSelectedList().size());
            bodyTypeLabels.setMaxSelectCount(6 - characterLabels.getSelectedList().size());
        }
    }

    @Override
    public void onClick(View v) {
        final List<String> labels = getSelectedLabels();
        if (labels.isEmpty()) {
            finish();
        } else {
            // A failed save does nothing, so the screen stays open and the user can try again.
            UserApi.setProfileLabels(labels, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(MemberDetail memberDetail) {
                    AppPreferenceStore.getInstance().setProfile(memberDetail);
                    finish();
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, this);
        }
    }
}
