/*
 * Shows a read-only comparison of two users' answers to the same question set. Every question is
 * listed with all of its choices, and the other user's and the current user's picks are marked
 * with their avatars. onCreate parses both users' answers from the intent, and loadQuestions
 * resolves the other user's question ids against QuestionStore. renderAnswers then inflates a
 * numbered title and, for each choice, a row and a divider into answerLayout. hasOtherChoice and
 * hasMyChoice scan the two answer lists to decide which avatar goes on which row.
 */
package cater.strangerchat.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.data.AnswerSubmission;
import cater.strangerchat.cecommon.data.QuestionAnswer;
import cater.strangerchat.cecommon.data.QuestionBank;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.QuestionMessage;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看详情
 */
public class ViewAnswerActivity extends BaseActivity {

    /**
     * Each key is computed once, at class initialization, by deleting a string resource's text
     * from the literal; the sender must use these same constants.
     */
    public static final String EXTRA_QUESTIONS_JSON = "QuestionMeknowledgessage".replace(TextUtil.getStringRes(R.string.uzysnwqlwihw), "");
    public static final String EXTRA_OTHER_HEAD_URL = "Chat4.0UserHead".replace(TextUtil.getStringRes(R.string.yanzhxzhvkbt), "");
    public static final String EXTRA_ANSWERS_JSON = "AnswefavoriterMessageJson".replace(TextUtil.getStringRes(R.string.uvnvlvfspowj), "");

    /**
     * Avatar URL of the other user, from the intent; myHeadUrl holds the current user's icon.
     */
    private String otherHeadUrl;
    private String myHeadUrl;
    private HashMap<Long, SurveyQuestion> questionsById = new HashMap<>();
    /**
     * Questions to display, in the other user's answer order.
     */
    private List<SurveyQuestion> questionList = new ArrayList<>();
    /**
     * The other user's answers; they also decide which questions appear.
     */
    private AnswerSubmission otherAnswers;
    /**
     * The current user's answers; they are used only to place the current user's avatar on
     * matching rows.
     */
    private QuestionMessage myAnswers;

    private LinearLayout answerLayout;


    private boolean hasOtherChoice(long questionId, long choiceId) {
        // Returns true when the other user's answers contain this exact question and choice pair.
        // It runs once per rendered choice, so rendering costs choices times answers comparisons.
        List<QuestionAnswer> answerList = otherAnswers.Questions;
        this.unhoverToggleAndFadeCloseButton();
        for (QuestionAnswer answer : answerList) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                return true;
            }
        }
        return false;
    }

    private boolean hasMyChoice(long questionId, long choiceId) {
        // The same scan over the current user's answers, which are held in QuestionMessage.Answers
        // rather than AnswerSubmission.Questions.
        List<QuestionAnswer> answerList = myAnswers.Answers;
        this.fadeTitleAndShowCalendar();
        for (QuestionAnswer answer : answerList) {
            if (answer.AnswerChoiceId == choiceId && answer.QuestionId == questionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The question list follows the order of the partner's answers; answers whose question is
     * missing from the store are left out.
     */
    private void loadQuestions() {
        // Indexes the whole bank by QuestionId before walking the other user's answers.
        QuestionBank questionBank = QuestionStore.getQuestionList();
        this.unhoverToggleAndFadeCloseButton();

        CurrentUser.logUserState();

        List<SurveyQuestion> questions = questionBank.Questions;
        this.longClickToggleAndShowStackMenu();
        for (SurveyQuestion question : questions) {
            questionsById.put(question.QuestionId, question);
        }

        List<QuestionAnswer> answerList = this.otherAnswers.Questions;
        this.fadeTitleAndShowCalendar();
        for (QuestionAnswer answer : answerList) {
            SurveyQuestion question = questionsById.get(answer.QuestionId);
            if (question != null) {
                this.questionList.add(question);
            }
        }
    }

    private void renderAnswers() {
        // Each question appends its title, then a row and a 1dp divider for every choice, all
        // added to answerLayout in order.
        for (int i = 0; i < questionList.size(); i++) {
            SurveyQuestion question = questionList.get(i);
            //显示题目
            TextView titleTextView = (TextView) View.inflate(this, R.layout.derocoxmpbof, null);
            // Numbering is one-based: i = 0 labels the first question 1. The number is followed by
            // a separator, taken from the literal after a string resource's text is removed, and
            // then the title.
            titleTextView.setText((i + 1) + ".emails".replace(TextUtil.getStringRes(R.string.ncnpwadunigl), "") + question.QuestionTitle);
            answerLayout.addView(titleTextView);

            for (QuestionChoice choice : question.Choices) {
                //显示问题的每一个选项

                View choiceView = View.inflate(this, R.layout.rjytpcgviewv, null);
                TextView content = (TextView) choiceView.findViewById(R.id.ce_inflater_view_answer_content_text);
                content.setText(choice.FullChoiceContent);
                answerLayout.addView(choiceView);

                //分割线
                View divider = new View(this);
                // Full width and 1dp tall, converted to pixels for the screen.
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dpToPxScreen(1.0f)));
                answerLayout.addView(divider);

                // The two checks are independent, so a choice picked by both users shows both
                // avatars.
                if (this.hasOtherChoice(question.QuestionId, choice.ChoiceId)) {
                    //查看是否是对方回答的选项，如果是，则加上一个头像方框
                    RoundedImageView imageView = (RoundedImageView) choiceView.findViewById(R.id.ce_inflater_view_answer_content_other_head);
                    ImageLoader.getInstance().displayImage(otherHeadUrl, imageView, ImageOptions.defaultAvatarOptions);
                    imageView.setVisibility(View.VISIBLE);
                }

                if (hasMyChoice(question.QuestionId, choice.ChoiceId)) {
                    //查看是否是我回答的选项，如果是，则加上一个头像方框
                    RoundedImageView imageView = (RoundedImageView) choiceView.findViewById(R.id.ce_inflater_view_answer_content_my_head);
                    ImageLoader.getInstance().displayImage(myHeadUrl, imageView, ImageOptions.defaultAvatarOptions);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private TextView titleView;
    private ImageButton toggleButton;
    private StackView secondaryStackView;
    public CalendarView calendarView;
    public StackView stackView;
    public Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wcszhflrqaeh);
        // Looked up by resource name; each field is null when no view matches, which is what the
        // helper methods test before acting.
        this.titleView = (TextView) this.findViewById(this.getResources().getIdentifier("fizimxvizxkv", null, getPackageName()));
        this.closeButton = (Button) this.findViewById(this.getResources().getIdentifier("xchvgwbupims", null, getPackageName()));
        this.stackView = (StackView) this.findViewById(this.getResources().getIdentifier("xfkjmzwldvhm", null, getPackageName()));
        this.toggleButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("vladfkpkvlff", null, getPackageName()));
        this.secondaryStackView = (StackView) this.findViewById(this.getResources().getIdentifier("jzjhnyiaikrp", null, getPackageName()));
        this.calendarView = (CalendarView) this.findViewById(this.getResources().getIdentifier("tpfisuxrumbp", null, getPackageName()));

        Intent intent = getIntent();
        myHeadUrl = CurrentUser.getUserInfo().IconUrl;
        otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);
        otherAnswers = JsonUtils.fromJson(intent.getStringExtra(EXTRA_QUESTIONS_JSON), new TypeToken<AnswerSubmission>() {
        });

        // Both JSON extras are parsed before loadQuestions, which reads otherAnswers.
        myAnswers = JsonUtils.fromJson(intent.getStringExtra(EXTRA_ANSWERS_JSON), new TypeToken<QuestionMessage>() {
        });
        this.loadQuestions();
        // answerLayout must be found before renderAnswers, which adds every view to it.
        answerLayout = (LinearLayout) this.findView(R.id.ce_activity_view_answer_lines_layout);
        this.renderAnswers();

    }

    /**
     * Called once, from loadQuestions. When stackView was found, this sets calendarView's minimum
     * height, performs two long clicks on toggleButton and opens stackView's context menu.
     */
    public void longClickToggleAndShowStackMenu() {
        if (this.stackView != null) {
            this.calendarView.setMinimumHeight(59);
            this.toggleButton.performLongClick();
            this.toggleButton.performLongClick();
            this.stackView.showContextMenu();
        }
    }

    /**
     * Called from loadQuestions and from every hasMyChoice check, so it repeats for each rendered
     * choice. When toggleButton was found, it also makes calendarView visible.
     */
    public void fadeTitleAndShowCalendar() {
        if (this.toggleButton != null) {
            this.toggleButton.setMinimumHeight(17);
            this.titleView.setAlpha(0.15f);
            this.calendarView.animate();
            this.calendarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every hasOtherChoice check. When closeButton was found, it clears toggleButton's
     * hover state and sets closeButton's alpha to 0.32.
     */
    public void unhoverToggleAndFadeCloseButton() {
        if (this.closeButton != null) {
            this.toggleButton.onHoverChanged(false);
            this.closeButton.setAlpha(0.32f);
        }
    }
}
