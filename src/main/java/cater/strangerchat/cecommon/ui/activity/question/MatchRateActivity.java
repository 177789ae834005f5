package cater.strangerchat.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.QuestionMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the match rate between the current user and a chat partner, with both avatars, and can
 * open ViewAnswerActivity with the same data.
 */
public class MatchRateActivity extends BaseActivity {
    // Extra keys are built by removing a string resource's text from each literal.
    public static final String EXTRA_CHAT_USER_HEAD = "roboticsChatUserHead".replace(TextUtil.getStringRes(R.string.CHAT_USER_HEAD_NOISE), "");
    public static final String EXTRA_QUESTION = "QuestioprovidednMessage".replace(TextUtil.getStringRes(R.string.QUESTION_NOISE), "");
    public static final String EXTRA_ANSWER_JSON = "AnswerMessageJresultsson".replace(TextUtil.getStringRes(R.string.ANSWER_NOISE), "");

    private RoundedImageView chatUserHead;
    private RoundedImageView myHead;
    private TextView matchRateView;
    private View bottomLayout;
    private TextView writeMessageButton;
    private ScrollView scrollView;

    public ListView chatListView;
    public ListView myListView;
    public GridView answerGridView;
    public StackView answerStackView;
    public CalendarView leftCalendarView;
    public CalendarView rightCalendarView;
    private CalendarView matchCalendarView;
    private CalendarView answerCalendarView;

    private String chatUserHeadUrl;
    private String answerJson;
    private String question;
    private QuestionMessage matchInfo;

    /**
     * answerJson must parse into a QuestionMessage, because the match rate is read from it.
     * question and answerJson are passed on unchanged to ViewAnswerActivity.
     */
    public static Intent createIntent(Context caller, String chatUserHeadUrl, String question, String answerJson) {
        Intent intent = new Intent(caller, MatchRateActivity.class);
        intent.putExtra(EXTRA_CHAT_USER_HEAD, chatUserHeadUrl);
        intent.putExtra(EXTRA_QUESTION, question);
        intent.putExtra(EXTRA_ANSWER_JSON, answerJson);
        return intent;
    }

    /**
     * Needs onCreate to have assigned the views and matchInfo first. A null matchInfo would throw
     * when MatchRate is read.
     */
    private void bindData() {
        ImageLoader.getInstance().displayImage(chatUserHeadUrl, chatUserHead, ImageOptions.defaultAvatarOptions);
        checkLeftCalendarAndDoNothing();
        ImageLoader.getInstance().displayImage(CurrentUser.getUserInfo().IconUrl, myHead, ImageOptions.defaultAvatarOptions);
        tintCalendarAndRequestFocus();
        // The text is the rate followed by the suffix left after a string resource's text is
        // removed. For example, a rate of 75 shows as 75 followed by that suffix.
        matchRateView.setText(String.valueOf(matchInfo.MatchRate
                + "%plenty".replace(TextUtil.getStringRes(R.string.PERCENT_NOISE), "")));

        tintCalendarAndRequestFocus();

        // Below 60 the bottom action area is hidden.
        if (matchInfo.MatchRate < 60) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            // The button is only wired at 60 or above, and exactly 60 lands here. Tapping it
            // closes this screen.
            writeMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Runs only when myListView was found. The body also uses scrollView, rightCalendarView,
     * chatListView and answerCalendarView, and expects those to have been found as well.
     */
    public void tintCalendarAndRequestFocus() {
        if (myListView != null) {
            scrollView.onHoverChanged(false);
            rightCalendarView.setBackgroundColor(49);
            chatListView.requestFocus();
            answerCalendarView.requestFocus();
        }
    }

    public void checkLeftCalendarAndDoNothing() {
        if (leftCalendarView != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.MATCH_RATE_LAYOUT);
        // With a null type, getIdentifier needs a fully qualified name. It returns 0 when nothing
        // matches, and findViewById then returns null, so these fields may be null.
        leftCalendarView = (CalendarView) findViewById(getResources().getIdentifier("vuwxbaitbbxz", null, getPackageName()));
        rightCalendarView = (CalendarView) findViewById(getResources().getIdentifier("iqpygatcodea", null, getPackageName()));
        answerCalendarView = (CalendarView) findViewById(getResources().getIdentifier("moxcgzdvicgo", null, getPackageName()));
        chatListView = (ListView) findViewById(getResources().getIdentifier("xcpycafcvqxq", null, getPackageName()));
        myListView = (ListView) findViewById(getResources().getIdentifier("yswmpyqgdbaw", null, getPackageName()));
        answerStackView = (StackView) findViewById(getResources().getIdentifier("ajasifqzxxxi", null, getPackageName()));
        answerGridView = (GridView) findViewById(getResources().getIdentifier("eawzkahdonbg", null, getPackageName()));
        matchCalendarView = (CalendarView) findViewById(getResources().getIdentifier("lstoojuddewj", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("gkebbawpkfne", null, getPackageName()));

        Intent intent = getIntent();
        chatUserHeadUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);
        question = intent.getStringExtra(EXTRA_QUESTION);
        answerJson = intent.getStringExtra(EXTRA_ANSWER_JSON);
        // Parsed before bindData runs, so matchInfo is set by the time the rate is shown.
        matchInfo = JsonUtils.fromJson(answerJson, new TypeToken<QuestionMessage>() {
        });

        chatUserHead = (RoundedImageView) findView(R.id.ce_activity_match_rate_chat_user_head);
        myHead = (RoundedImageView) findView(R.id.ce_activity_match_rate_my_head);
        matchRateView = (TextView) findView(R.id.ce_activity_match_rate_view);
        writeMessageButton = (TextView) findView(R.id.ce_activity_match_rate_to_write_message_button);
        bottomLayout = findView(R.id.ce_activity_match_rate_bottom_layout);

        // Sends the same chat user head, question and answer JSON, under ViewAnswerActivity's own
        // keys.
        View viewAnswerView = findView(R.id.ce_activity_match_rate_view_answer);
        viewAnswerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchRateActivity.this, ViewAnswerActivity.class);
                intent.putExtra(ViewAnswerActivity.EXTRA_OTHER_HEAD_URL, chatUserHeadUrl);
                intent.putExtra(ViewAnswerActivity.EXTRA_QUESTIONS_JSON, question);
                intent.putExtra(ViewAnswerActivity.EXTRA_ANSWERS_JSON, answerJson);
                startActivity(intent);
            }
        });

        // Runs last, once every view and matchInfo are assigned.
        bindData();
    }
}
