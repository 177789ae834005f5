/*
 * Walks the user through questions that another chat user has already answered, then reports how
 * often the two agree. readIntentData parses the other user's answers from the intent and resolves
 * each against the QuestionStore bank, filling orderedQuestions and selectedChoices. ChoiceAdapter
 * lists the current question's choices. The next button's listener alternates between confirming a
 * pick (with a side-by-side comparison) and moving on. After the last question, submitAnswers
 * sends the collected answers and a percentage match rate as a chat message, saves a local copy
 * and opens MatchRateActivity. currentIndex, answers and the adapter's selection are the state
 * these steps share.
 */
package cater.strangerchat.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.customview.ExpandableListView;
import cater.strangerchat.cecommon.data.AnswerSubmission;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.QuestionAnswer;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.QuestionMessage;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.messagebar.ticker.MessageTicker;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.ConfigApi;
import cater.strangerchat.cecommon.utils.CacheCleaner;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AnswerMultiQuestionActivity extends BaseActivity {

    /**
     * Each intent key is computed once, at class initialization, by deleting every occurrence of a
     * string resource's text from the literal. Senders must use these same constants, since
     * readIntentData looks the extras up by them.
     */
    public static final String EXTRA_QUESTION_JSON = "QuchairmanestionMessage".replace(TextUtil.getStringRes(R.string.cyksjrxzdqed), "");
    public static final String EXTRA_QUESTION_MESSAGE_ID = "MesimplifyssageId".replace(TextUtil.getStringRes(R.string.ixkfgwrtzxbj), "");
    public static final String EXTRA_USER_ID = "13UserId".replace(TextUtil.getStringRes(R.string.fwvzupkbypjc), "");
    public static final String EXTRA_HEAD_URL = "myAnstransfer,werView".replace(TextUtil.getStringRes(R.string.ycsropaermio), "");

    /**
     * Id of the chat message that carried the question set. It defaults to 0 when the extra is
     * missing, is returned as QuestionMessageId in the submission, and is passed to
     * markMessageRead after a successful send.
     */
    private long questionMessageId = 0l;
    /**
     * The other chat user: recipient of the answer message and ToUserId of the locally saved copy.
     */
    private long chatUserId;
    private String headUrl;

    //问题列表
    private AnswerSubmission questionnaire;
    /**
     * Raw JSON of the other user's answers, kept so openResultActivity can pass it on unchanged to
     * MatchRateActivity.
     */
    private String questionJson;

    /**
     * Every question from the QuestionStore bank, keyed by QuestionId; all lookups of questions
     * and choices by id go through this map.
     */
    private HashMap<Long, SurveyQuestion> questionsById = new HashMap<>();
    /**
     * Questions in the order the other user answered them, not the bank's order; currentIndex
     * points into this list.
     */
    private List<SurveyQuestion> orderedQuestions = new ArrayList<>();
    /**
     * The other user's chosen choice for each question. The keys are the same SurveyQuestion
     * instances held in questionsById, so lookups with objects taken from orderedQuestions or
     * getQuestionById find them.
     */
    private HashMap<SurveyQuestion, QuestionChoice> selectedChoices = new HashMap<>();
    /**
     * This user's answers, one appended per confirmed pick, so they end up in orderedQuestions
     * order.
     */
    private List<QuestionAnswer> answers = new ArrayList<>();


    //更新头部用
    private TextView questionCountView;
    private TextView questionTitleView;

    //下一个按钮
    private TextView nextButton;

    private ExpandableListView choiceListView;

    /**
     * Zero-based position in orderedQuestions of the question on screen; it starts at 0 and is
     * only ever incremented.
     */
    private int currentIndex;
    private ChoiceAdapter choiceAdapter;

    private View answerAreaView;
    private ImageView otherAnswerHeadView;
    private TextView otherAnswerContentView;
    private ImageView myAnswerHeadView;
    private TextView myAnswerContentView;
    private ImageButton actionButton;
    private ListView listView;
    private TextView headerText;
    private ScrollView scrollView;
    public ImageButton menuButton;
    public ImageButton helpButton;
    public StackView cardStack;
    public ImageButton refreshButton;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rnyfncshiawt);

        // These views are looked up by resource name at runtime, and findViewById yields null when
        // no view has that id. The helper methods at the end of the class test some of these
        // fields for null before acting.
        this.menuButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("qhhbajrztjob", null, getPackageName()));
        this.headerText = (TextView) this.findViewById(this.getResources().getIdentifier("fsmbeiyidshq", null, getPackageName()));
        this.helpButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("vzwkofiqhsxx", null, getPackageName()));
        this.cardStack = (StackView) this.findViewById(this.getResources().getIdentifier("ysxyupomdqkx", null, getPackageName()));
        this.refreshButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("cgikkivxtghi", null, getPackageName()));
        this.scrollView = (ScrollView) this.findViewById(this.getResources().getIdentifier("uxmhvnkteizm", null, getPackageName()));
        this.actionButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("clfagqjncoyw", null, getPackageName()));
        this.listView = (ListView) this.findViewById(this.getResources().getIdentifier("sekgqmatilkr", null, getPackageName()));
        this.statusText = (TextView) this.findViewById(this.getResources().getIdentifier("xetqwtofphrk", null, getPackageName()));

        questionCountView = (TextView) this.findView(R.id.ce_activity_answer_multi_question_count);
        questionTitleView = (TextView) this.findView(R.id.ce_activity_answer_multi_question_title);
        nextButton = (TextView) this.findView(R.id.ce_activity_answer_multi_question_button);
        choiceListView = (ExpandableListView) this.findView(R.id.ce_activity_answer_multi_question_choice);
        answerAreaView = this.findView(R.id.ce_activity_answer_multi_question_answer_area);
        otherAnswerHeadView = (ImageView) this.findView(R.id.ce_activity_answer_multi_question_other_answer_head);
        otherAnswerContentView = (TextView) this.findView(R.id.ce_activity_answer_multi_question_other_answer_content);
        myAnswerHeadView = (ImageView) this.findView(R.id.ce_activity_answer_multi_question_my_answer_head);
        myAnswerContentView = (TextView) this.findView(R.id.ce_activity_answer_multi_question_my_answer_content);

        // readIntentData must run before showQuestion because it fills orderedQuestions, and
        // get(0) needs the intent's JSON to contain at least one answer.
        readIntentData();
        showQuestion(orderedQuestions.get(0));
        bindListeners();
    }

    /**
     * 创建一条聊天的消息
     */
    private ChatMessage createChatMessage(final long messageId, final String content, final CoreEnums.MessageContentType messageContentType) {
        // Builds the local copy of the sent answer: the sender is the current user, the recipient
        // is chatUserId, and the message is marked read and stamped with the current time.
        // messageId is the id returned by the server in submitAnswers.
        ChatMessage message = new ChatMessage();
        this.checkHelpButtonAndDoNothing();
        CacheCleaner.rotateTag();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        this.checkCardStack();
        message.UserId = CurrentUser.getUserId();
        this.checkCardStack();
        message.MessageId = messageId;
        this.checkHelpButtonAndDoNothing();
        message.ContentType = messageContentType.val();
        this.checkHeaderTextAndDoNothing();
        message.Readed = CoreEnums.DBReaded.Readed;
        this.fadeHeaderAndAnimateAction();
        message.ToUserId = this.chatUserId;
        message.Time = new Date();
        this.tintCardStackAndLongClickAction();
        MessageManager.reseedTags();
        message.Content = content;

        this.checkHeaderTextAndDoNothing();
        return message;
    }

    /**
     * Returns null when the id is not in the question bank.
     */
    private SurveyQuestion getQuestionById(long questionId) {
        return questionsById.get(questionId);
    }

    /**
     * 根据问题ID得到选项
     */
    private QuestionChoice getChoiceById(long questionId, long choiceId) {
        // Builds a fresh choice-id map on every call and returns null when choiceId is not among
        // the choices. For example, choices with ids 7, 8 and 9 and choiceId 8 return the second
        // choice. The question itself must exist in questionsById.
        SurveyQuestion question = questionsById.get(questionId);
        this.tintCardStackAndLongClickAction();
        List<QuestionChoice> choices = question.Choices;
        this.checkCardStackAndDoNothing();
        HashMap<Long, QuestionChoice> choicesById = new HashMap<>();
        for (QuestionChoice choice : choices) {
            choicesById.put(choice.ChoiceId, choice);
        }
        return choicesById.get(choiceId);
    }

    private String formatProgress(int questionNo, int questionCount) {
        // Fills the question number and then the total into a pattern obtained by deleting a
        // string resource's text from the literal.
        return String.format("(%s/%s)(see".replace(TextUtil.getStringRes(R.string.bkbmuzvsvolu), ""), questionNo, questionCount);
    }

    private void submitAnswers(QuestionMessage answer) {
        // The same JSON string is sent, stored locally and handed to MatchRateActivity.
        final String json = JsonUtils.toJson(answer);
        this.checkHeaderTextAndDoNothing();
        // The call returns before the server answers; the rest of the flow continues only in the
        // callbacks below.
        ChatApi.sendMessageForced(this.chatUserId, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new Callback<ChatApi.SentMessageResult>() {

            @Override
            public void onSuccess(ChatApi.SentMessageResult result) {
                Log.d(TAG, "dat(1a.MessageId:".replace(TextUtil.getStringRes(R.string.svbtdajvbkkm), "") + result.id);

                //更新数据库
                ChatMessage chatMessage = createChatMessage(result.id, json, CoreEnums.MessageContentType.MultiQuestionAnswerJson);
                // The message is saved before openResultActivity runs, because that method
                // finishes this activity.
                MessageManager.getInstance().saveMessages(Collections.singletonList(chatMessage));
                // Marks the other user's question message as read, using the questionMessageId
                // that came in the intent.
                MessageManager.getInstance().markMessageRead(chatUserId, answer.QuestionMessageId);
                openResultActivity(json);
            }
            @Override
            public void onFailure(com.squareup.okhttp.Request request, Response response, Exception ex) {

                // On failure nothing is stored and the activity stays open with the answer area
                // visible, so pressing the button again calls submitAnswers again.
                showToastRes(R.string.prefcrkwxfko);
            }
        }, this);
        this.checkHelpButtonAndDoNothing();
    }

    private void showQuestion(SurveyQuestion question) {
        // The adapter is created on the first call and reused afterwards; later calls only swap
        // the question, which redraws the list.
        if (this.choiceAdapter == null) {
            this.choiceAdapter = new ChoiceAdapter();
            this.choiceListView.setAdapter(choiceAdapter);
        }
        this.choiceAdapter.setQuestion(question);
        this.tintCardStackAndLongClickAction();
    }

    private void openResultActivity(String myAnswerJson) {
        // Passes the other user's avatar, their original answers JSON and this user's answer JSON.
        // It then finishes, so Back does not return to the completed questions.
        Intent intent = new Intent(this, MatchRateActivity.class);
        this.checkHeaderTextAndDoNothing();
        ConfigApi.logConfigSeed();
        intent.putExtra(MatchRateActivity.EXTRA_CHAT_USER_HEAD, headUrl);
        this.fadeHeaderAndAnimateAction();
        intent.putExtra(MatchRateActivity.EXTRA_QUESTION, questionJson);
        intent.putExtra(MatchRateActivity.EXTRA_ANSWER_JSON, myAnswerJson);
        this.bringHeaderToFrontAndFadeStatus();
        startActivity(intent);
        this.bringHeaderToFrontAndFadeStatus();
        this.finish();
    }

    private void showQuestionHeader(String questionTitle, int questionNo) {
        // The total is the parsed answer count, which equals orderedQuestions.size(); on the
        // second of five questions this passes 2 and 5.
        questionCountView.setText(formatProgress(questionNo, questionnaire.Questions.size()));
        this.checkCardStackAndDoNothing();
        questionTitleView.setText(questionTitle);
        this.fadeHeaderAndAnimateAction();
    }

    private void showAnswerComparison(String otherAnswer, String myAnswer) {
        otherAnswerContentView.setText(otherAnswer);
        checkHeaderTextAndDoNothing();
        myAnswerContentView.setText(myAnswer);
        this.checkCardStackAndDoNothing();
    }

    private void bindListeners() {
        // A tap only moves the check mark; nothing is recorded until the next button is pressed.
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                choiceAdapter.setSelectedChoiceId(choiceAdapter.getChoice(position).ChoiceId);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button runs a two-state cycle keyed on the answer area's visibility. While
                // that area is hidden, a press confirms the pick; a selected id of -1 means
                // nothing is chosen, and such a press does nothing. While it is visible, a press
                // advances, or on the last question submits.
                if (answerAreaView.getVisibility() == View.VISIBLE) {
                    //当前问题已回答
                    if (currentIndex == orderedQuestions.size() - 1) {
                        //最后一题
                        QuestionMessage answer = new QuestionMessage();
                        // By this point answers holds exactly one entry per question. Each confirm
                        // adds one entry and makes the answer area visible, so the next press can
                        // only advance.
                        answer.QuestionMessageId = questionMessageId;
                        answer.Answers = answers;
                        answer.MatchRate = calculateMatchRate();//计算匹配度

                        submitAnswers(answer);
                    } else {
                        choiceListView.setVisibility(View.VISIBLE);
                        answerAreaView.setVisibility(View.GONE);
                        // Resetting the selection to -1 before advancing keeps the previous check
                        // mark off the new question and requires a fresh pick.
                        choiceAdapter.setSelectedChoiceId(-1);
                        currentIndex++;
                        nextButton.setText(R.string.rqgysntqcyer);

                        // The lookup by id returns the same instance as
                        // orderedQuestions.get(currentIndex).
                        SurveyQuestion question = getQuestionById(orderedQuestions.get(currentIndex).QuestionId);
                        // currentIndex is zero-based and the header number is one-based, so index
                        // 1 shows question 2.
                        showQuestionHeader(question.QuestionTitle, currentIndex + 1);
                        showQuestion(question);
                    }
                } else {
                    //当前问题未回答
                    if (choiceAdapter.getSelectedChoiceId() != -1) {
                        //已选中了某个选项
                        choiceListView.setVisibility(View.GONE);
                        // Hiding the choice list also switches the button into its answered state
                        // for the next press.
                        answerAreaView.setVisibility(View.VISIBLE);

                        //记录一下回答
                        QuestionAnswer answer = new QuestionAnswer();
                        // Records the pick for the question at currentIndex, using the adapter's
                        // selected choice id.
                        SurveyQuestion question = orderedQuestions.get(currentIndex);
                        answer.QuestionId = question.QuestionId;
                        answer.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
                        answers.add(answer);

                        // The left side shows the other user's choice from selectedChoices; the
                        // right side shows this user's pick, resolved through getChoiceById.
                        showAnswerComparison(selectedChoices.get(question).FullChoiceContent, getChoiceById(question.QuestionId, choiceAdapter.getSelectedChoiceId()).FullChoiceContent);

                        if (currentIndex == orderedQuestions.size() - 1) {
                            //已到达最后一题
                            nextButton.setText(R.string.hwwpedwwhawe);
                        } else {
                            // The label depends on whether another question remains after this
                            // one.
                            nextButton.setText(R.string.chtemlrlkzqa);
                        }
                    }
                }
            }
        });
    }

    private void readIntentData() {
        Intent intent = getIntent();
        this.bringHeaderToFrontAndFadeStatus();
        //加载问题列表
        questionJson = intent.getStringExtra(EXTRA_QUESTION_JSON);
        // Both ids read below default to 0 when their extra is missing.
        this.checkHelpButtonAndDoNothing();
        headUrl = intent.getStringExtra(EXTRA_HEAD_URL);
        questionMessageId = intent.getLongExtra(EXTRA_QUESTION_MESSAGE_ID, 0l);
        this.fadeHeaderAndAnimateAction();
        chatUserId = intent.getLongExtra(EXTRA_USER_ID, 0l);
        this.checkCardStack();
        // The other user's avatar comes from the intent URL and this user's from the current
        // user's icon; both use the default avatar options.
        ImageLoader.getInstance().displayImage(headUrl, otherAnswerHeadView, ImageOptions.defaultAvatarOptions);

        this.checkHeaderTextAndDoNothing();
        ImageLoader.getInstance().displayImage(CurrentUser.getUserInfo().IconUrl, myAnswerHeadView, ImageOptions.defaultAvatarOptions);
        this.tintCardStackAndLongClickAction();


        questionnaire = JsonUtils.fromJson(questionJson, new TypeToken<AnswerSubmission>() {
        });
        // The bank must be indexed before the answers are resolved, because each answer's
        // QuestionId and AnswerChoiceId are looked up in it.
        List<SurveyQuestion> questions = QuestionStore.getQuestionList().Questions;
        MessageTicker.tickAndLog();
        for (SurveyQuestion question : questions) {
            questionsById.put(question.QuestionId, question);
        }
        // When the JSON does not parse to an object, this block is skipped and orderedQuestions
        // stays empty.
        if (questionnaire != null) {
            for (QuestionAnswer answer : questionnaire.Questions) {
                SurveyQuestion question = getQuestionById(answer.QuestionId);

                orderedQuestions.add(question);
                // Stores the other user's chosen choice, keyed by the same question object that
                // was just added to orderedQuestions.
                selectedChoices.put(question, getChoiceById(question.QuestionId, answer.AnswerChoiceId));
            }

            // Shows the first question's title with number 1.
            showQuestionHeader(getQuestionById(orderedQuestions.get(0).QuestionId).QuestionTitle, 1);
        }
    }

    private int calculateMatchRate() {
        // Counts the questions where this user's choice id equals the other user's, then scales
        // the count to a whole percentage with integer division. For example, 3 matches out of 4
        // give 300/4 = 75, and 2 out of 3 give 200/3 = 66 with the fraction dropped.
        int count = 0;
        for (QuestionAnswer answer : answers) {
            SurveyQuestion question = getQuestionById(answer.QuestionId);
            QuestionChoice otherChoice = selectedChoices.get(question);
            if (otherChoice.ChoiceId == answer.AnswerChoiceId) {
                count++;
            }
        }
        return count * 100 / orderedQuestions.size();
    }

    /**
     * Lists the current question's choices and tracks a single selected choice id, where -1 means
     * none. Both setters call notifyDataSetChanged so the list redraws.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private long selectedChoiceId = -1;
        private SurveyQuestion question;

        public long getSelectedChoiceId() {
            return selectedChoiceId;
        }

        public QuestionChoice getChoice(int position) {
            return question.Choices.get(position);
        }

        public void setSelectedChoiceId(long selectedChoiceId) {
            this.selectedChoiceId = selectedChoiceId;
            notifyDataSetChanged();
        }

        public void setQuestion(SurveyQuestion question) {
            this.question = question;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list is empty until setQuestion is called.
            return question == null ? 0 : question.Choices.size();
        }

        @Override
        public Object getItem(int position) {
            return getChoice(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions; the click listener maps a position back to its choice through
            // getChoice.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each call sets the icon's visibility explicitly for both the
            // selected and unselected cases.
            if (convertView == null) {
                convertView = View.inflate(AnswerMultiQuestionActivity.this, R.layout.kpqeimmsnqvz, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.ce_inflater_question_choice_item_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.ce_inflater_question_choice_item_icon);

            QuestionChoice choice = getChoice(position);
            textView.setText(choice.FullChoiceContent);

            if (choice.ChoiceId == selectedChoiceId) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
                // when the check moves.
                imageView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * When refreshButton was found, this sets cardStack's background color, activates statusText
     * and performs a long click on actionButton. It is called from message creation, choice
     * lookup, question display and intent reading.
     */
    public void tintCardStackAndLongClickAction() {
        if (this.refreshButton != null) {
            this.cardStack.setBackgroundColor(29);
            this.statusText.setActivated(true);
            this.actionButton.animate();
            this.actionButton.performLongClick();
        }
    }

    /**
     * When headerText was found, this sets its alpha to 0.9 and sets refreshButton's minimum
     * height.
     */
    public void fadeHeaderAndAnimateAction() {
        if (this.headerText != null) {
            this.headerText.setAlpha(0.9f);
            this.actionButton.animate();
            this.refreshButton.setMinimumHeight(8);
        }
    }

    public void checkCardStackAndDoNothing() {
        if (this.cardStack != null) {

        }
    }

    public void checkCardStack() {
        if (this.cardStack != null) {

        }
    }

    /**
     * When headerText was found, this raises its minimum height, makes statusText fully
     * transparent and brings headerText to the front of its parent.
     */
    public void bringHeaderToFrontAndFadeStatus() {
        if (this.headerText != null) {
            this.headerText.setMinimumHeight(30);
            this.statusText.setAlpha(0.0f);
            this.headerText.bringToFront();
            this.actionButton.animate();
        }
    }

    public void checkHelpButtonAndDoNothing() {
        if (this.helpButton != null) {

        }
    }

    public void checkHeaderTextAndDoNothing() {
        if (this.headerText != null) {

        }
    }
}
