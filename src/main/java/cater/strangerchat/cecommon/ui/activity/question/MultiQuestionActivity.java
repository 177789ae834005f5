/*
 * Lets the user answer survey questions picked from a grid of categories and saves the answers to
 * their profile. Tapping a category fills an expandable list with that category's questions.
 * Tapping a choice under a question toggles it in selectedChoices, which allows at most 10
 * answered questions, and both adapters read that map to draw check marks and answered icons. On
 * create, answers already saved on the profile are restored into the same map, and the title bar's
 * right area sends the map back as a JSON list. Diamond VIP users can also set a message line
 * through TextInputActivity.
 */
package cater.strangerchat.cecommon.ui.activity.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.customview.ExpandableGridView;
import cater.strangerchat.cecommon.customview.ExpandableHeightListView;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.QuestionAnswer;
import cater.strangerchat.cecommon.data.QuestionBank;
import cater.strangerchat.cecommon.data.QuestionCategory;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.ui.activity.profile.TextInputActivity;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply onNonVipClick for non-diamond users who tap the message row, and may
 * override onTitleBarReady to adjust the title bar once the screen is built.
 */
public abstract class MultiQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
	ExpandableListView.OnChildClickListener
{
	private static final String TAG = MultiQuestionActivity.class.getSimpleName();
	public EditText questionInput;
	private CalendarView overlayView;
	private VideoView videoView;
	private TextView hintView;
	/**
	 * 分类列表
	 */
	private ExpandableGridView categoryList;
	/**
	 * 问题列表
	 */
	private ExpandableHeightListView questionList;
	/**
	 * 用户选择提示
	 */
	private TextView myChoiceHintView;
	/**
	 * 已经选择
	 */
	private TextView selectedCountView;
	/**
	 * 留言显示
	 */
	private TextView contentView;


	/**
	 * Filled once the question bank is available, then set on categoryList; onItemClick uses its
	 * positions to find categories.
	 */
	private CategoryAdapter categoryAdapter;
	/**
	 * Shared by the category click path and by restoreAnswers, so the list shows either one
	 * category's questions or the restored answered questions, whichever was set last.
	 */
	private QuestionListAdapter choiceAdapter;
	/**
	 * 缓存数据
	 */
	private QuestionBank questionData;
	/**
	 * 用户选中的每个问题的选择
	 */
	private HashMap<Long, Long> selectedChoices = new HashMap<>();

	/**
	 * 点击加载问题的分类
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The hint view is hidden and the count view shown before the clicked category's questions
		// replace the list contents.
		showQuestionList();
		hideOverlayAndHoverInput();
		choiceAdapter.setQuestions(getQuestionsForCategory(position));
		// 清除其他 列表的 背景颜色
		for (int i = 0; i < parent.getCount(); i++)
		{
			// Only the clicked cell gets the highlight colour; every other visible cell gets the
			// default background again, so only one category looks selected.
			if (position == i)
				view.setBackgroundColor(getResources().getColor(R.color.kduqmnronecu));
			else
				parent.getChildAt(i).setBackgroundResource(R.drawable.cjvlopfexnht);
		}
		// 取消打勾的选项
		for (int i = 0; i < choiceAdapter.getGroupCount(); i++)
			questionList.setItemChecked(i, false);
	}

	/**
	 * 根据分类的位置获取到相应的问题列表
	 */
	private List<SurveyQuestion> getQuestionsForCategory(int categoryPosition)
	{
		// 获取到点击对象的 分类对象
		QuestionCategory category = categoryAdapter.getCategory(categoryPosition);
		// Looks the category up by grid position, so the adapter must already hold the categories
		// that the grid shows.
		showHintAndLongClickOverlay();
		// 根据分类获取到问题数据
		return questionData.getQuestionsByCategoryId(category);
	}

	/**
	 * 选择好答案
	 */
	@Override public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		// Group and child positions come from the list, so both lookups index into whatever
		// question list the adapter holds at the moment.
		SurveyQuestion question = choiceAdapter.getQuestion(groupPosition);
		QuestionChoice choice = choiceAdapter.getChoice(groupPosition, childPosition);
		showHintAndLongClickOverlay();
		QuestionStore.logAndShrinkCounters();

		// 检查该问题是否被用户选择了答案
		if (selectedChoices.containsKey(question.QuestionId))
		{
			// The stored value is unboxed here; containsKey was checked first, so it is never
			// null. For example, if question 5 holds choice 7, tapping 7 again removes the answer
			// and tapping 8 replaces it.
			long oldChoiceId = selectedChoices.get(question.QuestionId);
			// 如果点击的时原来的答案
			if (choice.ChoiceId == oldChoiceId)
			{
				// 清除这个问题的答案
				selectedChoices.remove(question.QuestionId);
			}
			else
			{
				// 从新设置答案
				selectChoice(question, choice);
			}
		}
		else
		{
			// 未选择过答案,进行设置
			selectChoice(question, choice);
		}
		// 更改问题列表
		choiceAdapter.notifyDataSetChanged();
		hideOverlayAndHoverInput();
		updateSelectedCount();
		// Returning false leaves the click unconsumed, so ExpandableListView still runs its own
		// default handling.
		return false;
	}

	/***
	 * 选择一个答案,添加到选择数组中（最多 10 个）
	 */
	private void selectChoice(SurveyQuestion question, QuestionChoice choice)
	{
		// At most 10 questions can hold an answer. Once 10 are held, a new question is refused,
		// while a question that already has one can still change its answer.
		if (selectedChoices.size() < 10 || selectedChoices.containsKey(question.QuestionId))
		{
			// With 10 questions already answered, a tap on a choice of an eleventh question is
			// dropped without any message, and the count stays at 10.
			selectedChoices.put(question.QuestionId, choice.ChoiceId);
		}
	}

	/**
	 * 应用问题数据
	 */
	private void applyQuestionData(QuestionBank questionBank)
	{
		// 添加数据到适配器
		categoryAdapter.addCategories(questionBank.Categories);
		// addCategories drops categories whose id is 0, so the grid may show fewer entries than
		// questionBank.Categories holds.
		hideOverlayAndHoverInput();
		categoryList.setAdapter(categoryAdapter);
		hideOverlayAndHoverInput();
	}

	/**
	 * 获取 我的选择过的问题和答案
	 */
	private void restoreAnswers()
	{
		// The saved answers are read from the profile cached for the current user, not fetched
		// from the server.
		MemberDetail profile = CurrentUser.getUserInfo();
		checkOverlayAndDoNothing();
		// 获取问题
		if (!TextUtil.isEmpty(profile.Questions))
		{
			List<QuestionAnswer> answers = JsonUtils.fromJson(profile.Questions, new TypeToken<List<QuestionAnswer>>()
			{
			});
			// 根据问题和答案列表从而获取到最终的问题选择列表
			List<SurveyQuestion> answeredQuestions = new ArrayList<>();
			// 迭代答案
			for (QuestionAnswer answerRef : answers)
			{
				// 根据答案的 问题ID 从而获取到 问题详情
				SurveyQuestion question = QuestionStore.getQuestionById(answerRef.QuestionId);
				// An answer whose question is no longer in QuestionStore is skipped, so it drops
				// out of selectedChoices and is left out of the next submit.
				if (question == null)
					continue;
				// 添加到列表中
				answeredQuestions.add(question);
				// 这个问题的答案
				QuestionChoice questionChoice = question.getQuestionChoice(answerRef.AnswerChoiceId);
				// 添加到已经选择的问题列表
				selectedChoices.put(question.QuestionId, questionChoice.ChoiceId);
			}
			// The list then shows only the restored answered questions, not a category, until the
			// user taps a category.
			choiceAdapter.setQuestions(answeredQuestions);
			showQuestionList();
			// 添加已选择答案的文本显示
			updateSelectedCount();
		}
		// The saved message is shown whether or not any answers were restored.
		if (!TextUtil.isEmpty(profile.QuestionContent))
		{
			contentView.setText(profile.QuestionContent);
		}
	}

	/**
	 * 是否是钻石用户
	 */
	private boolean isDiamondVip()
	{
		// Compares numeric levels, so DiamondVip and any level ranked above it pass.
		return CurrentUser.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
	}

	/**
	 * 加载问题的一些列表
	 */
	private void loadQuestionData()
	{
		// The cached bank is used when present; only when it is null is it requested from the
		// server.
		questionData = QuestionStore.getQuestionList();
		if (questionData == null)
		{
			// 获取到问题数据
			ChatApi.updateVersion(0, new Callback<QuestionBank>()
			{
				@Override public void onSuccess(QuestionBank questionBank)
				{
					// The result is kept for later category lookups, and the adapter work is
					// posted to the UI thread because the callback may run on another thread.
					questionData = questionBank;
					// 在UI 线程应用问题的一些列表数据
					runOnUiThread(new Runnable()
					{
						@Override public void run()
						{
							applyQuestionData(questionBank);
						}
					});
				}

				// On failure nothing happens; the category grid stays empty and questionData stays
				// null.
				@Override public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception e)
				{
				}
			}, this);
		}
		else
		{
			applyQuestionData(questionData);
		}
	}

	/**
	 * 提交用户的答案保持到用户属性里面
	 */
	private void submitAnswers()
	{
		// 未选择任何问题. With answers saved on the profile, the empty list is sent to clear them.
		if (selectedChoices.isEmpty() && TextUtil.isEmpty(CurrentUser.getUserInfo().Questions))
		{
			// Nothing was chosen and nothing is saved, so the screen closes without RESULT_OK.
			finish();
			return;
		}
		// The list follows the HashMap's iteration order, so answers are not sent in any fixed
		// order.
		List<QuestionAnswer> questionAnswers = new ArrayList<>();
		// 迭代所有的答案 选择情况
		for (Map.Entry<Long, Long> questionChoice : selectedChoices.entrySet())
		{
			long questionId = questionChoice.getKey();
			long choiceId = questionChoice.getValue();
			// 添加到 问题答案列表中
			questionAnswers.add(new QuestionAnswer(questionId, choiceId));
		}
		// 设置 用户属性
		UserApi.setProfileValue("questio477\u2013534ns".replace(TextUtil.getStringRes(R.string.ereclvfgyqlp), ""), JsonUtils.toJson(questionAnswers), new Callback<MemberDetail>()
		{
			// The returned profile replaces the stored one before RESULT_OK, so the caller sees
			// the new answers when it resumes.
			@Override public void onSuccess(MemberDetail profile)
			{
				AppPreferenceStore.getInstance().setProfile(profile);
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception e)
			{
				// The screen stays open on failure, so the selection is kept and the user can
				// submit again.
				showToastRes(R.string.prefcrkwxfko);
			}
		}, this);
	}

	/**
	 * 显示问题列表
	 */
	private void showQuestionList()
	{
		// Visibility is changed only when it differs, so repeated calls cost nothing.
		if (myChoiceHintView.getVisibility() != View.GONE)
			myChoiceHintView.setVisibility(View.GONE);
		if (selectedCountView.getVisibility() != View.VISIBLE)
			selectedCountView.setVisibility(View.VISIBLE);
	}

	/**
	 * 添加已选择答案的文本显示
	 */
	private void updateSelectedCount()
	{
		// The selected-answer count is formatted into a suffix after the label; the count always
		// comes from selectedChoices.size(), so it matches the map after every toggle or restore.
		String content = getString(R.string.uaojlurbbmcx) + String.format(" (%shouse./10)".replace(TextUtil.getStringRes(R.string.rapwkfamraln), ""), selectedChoices.size());
		checkOverlayAndDoNothing();
		selectedCountView.setText(content);
	}

	/**
	 * Called last in onCreate with the bound title bar; the default does nothing.
	 */
	protected void onTitleBarReady(TitleBarView titleBar)
	{
	}

	/**
	 * Called when the message row is tapped by a user below diamond VIP level.
	 */
	protected abstract void onNonVipClick();

	/**
	 * 显示提示视图并触发覆盖视图的长按
	 */
	public void showHintAndLongClickOverlay()
	{
		// Runs only when overlayView was found at create time; hintView and videoView are then
		// used without their own null checks.
		if (overlayView != null)
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.bringToFront();
			videoView.showContextMenu();
			overlayView.performLongClick();
		}
	}

	public void checkOverlayAndDoNothing()
	{
		if (overlayView != null)
		{
		}
	}

	/**
	 * 隐藏覆盖视图，并让问题输入框进入悬停状态
	 */
	public void hideOverlayAndHoverInput()
	{
		// Guarded on questionInput only; overlayView is used inside the same block.
		if (questionInput != null)
		{
			overlayView.setVisibility(View.INVISIBLE);
			overlayView.setBackgroundColor(16);
			questionInput.onHoverChanged(true);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置解析布局
		setContentView(R.layout.hxegdkomonxc);

		// These four views are found by resource name at run time, and the helpers above check
		// overlayView or questionInput for null before using them.
		questionInput = (EditText) findViewById(getResources().getIdentifier("borzocaxiueg", null, getPackageName()));
		overlayView = (CalendarView) findViewById(getResources().getIdentifier("dwlzbcaapqql", null, getPackageName()));
		videoView = (VideoView) findViewById(getResources().getIdentifier("iqorzrhzquql", null, getPackageName()));
		hintView = (TextView) findViewById(getResources().getIdentifier("mfjuzwhtkjhh", null, getPackageName()));

		// 绑定视图控件到实例变量
		categoryList = (ExpandableGridView) findView(R.id.c_activity_setting_multi_question_categories);
		questionList = (ExpandableHeightListView) findView(R.id.c_activity_setting_multi_question_list);
		myChoiceHintView = (TextView) findView(R.id.c_activity_setting_multi_question_my_choice_hint_view);
		selectedCountView = (TextView) findView(R.id.c_activity_setting_multi_question_selected_choice_count);
		contentView = (TextView) findView(R.id.c_activity_setting_multi_question_ly_text);

		TitleBarView titleBar = (TitleBarView) findView(R.id.c_activity_setting_multi_question_title_bar);
		titleBar.doNothing();
		// The title bar's right area is the only place in this code that triggers submitAnswers.
		titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				submitAnswers();
			}
		});

		// 设置分类项的点击监听器
		categoryList.setOnItemClickListener(this);

		// The adapter starts empty and is set on the grid only in applyQuestionData, once question
		// data exists.
		categoryAdapter = new CategoryAdapter(this);

		choiceAdapter = new QuestionListAdapter(this);

		// The question list starts with no questions; getGroupCount returns 0 until setQuestions
		// is called.
		questionList.setAdapter(choiceAdapter);
		questionList.setOnChildClickListener(this);

		// 注册留言点击事件
		findView(R.id.c_activity_setting_multi_question_ly_line).setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// 钻石VIP才可以留言
				if (isDiamondVip())
				{
					Intent intent = new Intent(MultiQuestionActivity.this, TextInputActivity.class);
					// Request code 10 is the one onActivityResult checks for the returned message.
					startActivityForResult(intent, 10);
				}
				else
				{
					onNonVipClick();
				}
			}
		});
		// Loads categories first, then restoreAnswers fills selectedChoices and the list; both
		// need the views and adapters bound above.
		loadQuestionData();
		restoreAnswers();
		onTitleBarReady(titleBar);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled input screen or missing data leaves the message unchanged.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null)
		{
			String message = data.getStringExtra(TextInputActivity.EXTRA_LEAVE_WORDS);
			// An empty message is replaced by a default string resource before saving.
			if (TextUtil.isEmpty(message))
				message = getString(R.string.zzimgebscboz);
			// The server result only refreshes the stored profile; a failure is ignored.
			UserApi.setProfileField("question_operatingcontent".replace(TextUtil.getStringRes(R.string.ufeqmfnajlri), ""), message, new Callback<MemberDetail>()
			{
				@Override public void onSuccess(MemberDetail profile)
				{

					AppPreferenceStore.getInstance().setProfile(profile);
				}

				@Override public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception e)
				{

				}
			}, this);
			// The text is shown right away and does not wait for the server.
			contentView.setText(message);
		}
	}

	/**
	 * 构造分类列表
	 */
	public class CategoryAdapter extends BaseAdapter
	{
		private Context context;
		/**
		 * Only appended to; categories from repeated addCategories calls add up.
		 */
		private List<QuestionCategory> categories;

		public CategoryAdapter(Context context)
		{
			this.context = context;
			categories = new ArrayList<>();
		}

		public QuestionCategory getCategory(int position)
		{
			return categories.get(position);
		}

		public void addCategories(List<QuestionCategory> newCategories)
		{
			for (QuestionCategory category : newCategories)
			{
				// A category with id 0 is never added to the grid.
				if (category.CategoryId != 0L)
				{
					categories.add(category);
				}
			}
			notifyDataSetChanged();
		}

		@Override public int getCount()
		{
			return categories.size();
		}

		@Override public Object getItem(int position)
		{
			return getCategory(position);
		}

		@Override public long getItemId(int position)
		{
			// The item id is just the position, not the category id.
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled cell is reused as is, and its icon and title are set again below.
			if (convertView == null)
				convertView = View.inflate(context, R.layout.nciaeiyezgmn, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.c_inflater_question_category_item_icon);
			TextView title = (TextView) convertView.findViewById(R.id.c_inflater_question_category_item_text);
			// 获取到点击对象的 分类item
			QuestionCategory category = getCategory(position);
			// 加载分类的图片
			ImageLoader.getInstance().displayImage(category.CategoryIcon, icon, ImageOptions.plainOptions);
			// 设置分类的名字
			title.setText(category.CategoryName);
			return convertView;
		}
	}

	/**
	 *  问题列表
	 */
	public class QuestionListAdapter extends BaseExpandableListAdapter
	{
		private Context context;
		/**
		 * Null until setQuestions is first called; getGroupCount treats null as no groups, but the
		 * other lookups assume it is set.
		 */
		private List<SurveyQuestion> questions;

		public QuestionListAdapter(Context context)
		{
			this.context = context;
		}

		public SurveyQuestion getQuestion(int groupPosition)
		{
			return questions.get(groupPosition);
		}

		public QuestionChoice getChoice(int groupPosition, int childPosition)
		{
			return questions.get(groupPosition).Choices.get(childPosition);
		}

		public void setQuestions(List<SurveyQuestion> questions)
		{
			// Keeps the caller's list itself rather than a copy.
			this.questions = questions;
			notifyDataSetChanged();
		}

		@Override public Object getChild(int groupPosition, int childPosition)
		{
			return getChoice(groupPosition, childPosition);
		}

		@Override public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = View.inflate(context, R.layout.wnshetbmdxuv, null);
			// 答案描述
			TextView title = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_child_title_view);
			// 用户选择的答案,被选中,进行打勾
			ImageView checkIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_child_right_icon);
			// 设置描述
			title.setText(getChoice(groupPosition, childPosition).ShortChoiceContent);
			// 检查用户是否选中了这个问题
			long questionId = getQuestion(groupPosition).QuestionId;
			long choiceId = getChoice(groupPosition, childPosition).ChoiceId;
			// containsKey is checked first because unboxing a missing entry would throw; the boxed
			// value is then compared by value with choiceId.
			if (selectedChoices.containsKey(questionId) &&
				selectedChoices.get(questionId) == choiceId)
			{
				checkIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				checkIcon.setVisibility(View.INVISIBLE);
			}
			// The tag holds the check icon of this row.
			convertView.setTag(checkIcon);
			return convertView;
		}

		/**
		 * 答案数量
		 */
		@Override public int getChildrenCount(int groupPosition)
		{
			return questions.get(groupPosition).Choices.size();
		}

		@Override public Object getGroup(int groupPosition)
		{
			return getQuestion(groupPosition);
		}

		/**
		 * 问题数量
		 */
		@Override public int getGroupCount()
		{
			return questions == null ? 0 : questions.size();
		}

		@Override public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = View.inflate(context, R.layout.pmzoftxpopbx, null);
			TextView title = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_group_title_view);
			ImageView answeredIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_left_icon);
			ImageView expandIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_right_icon);
			// 设置描述
			title.setText(getQuestion(groupPosition).QuestionTitle);
			// The tag holds the answered icon of this row.
			convertView.setTag(answeredIcon);
			// 是否被用户选中了
			if (selectedChoices.containsKey(getQuestion(groupPosition).QuestionId))
			{
				answeredIcon.setImageResource(R.drawable.xurplkxzwzbg);// 已经选中了
			}
			else
			{
				answeredIcon.setImageResource(R.drawable.pojpzawocxfa);// 未选中
			}
			// 展开了的用户问题列表
			if (isExpanded)
			{
				expandIcon.setImageResource(R.drawable.drdbdgmipydd);// 展开
			}
			else
			{
				expandIcon.setImageResource(R.drawable.madrlwofzsgl);// 闭合
			}
			return convertView;
		}

		@Override public boolean hasStableIds()
		{
			return true;
		}

		@Override public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			// Child rows must be selectable for ExpandableListView to deliver their clicks to
			// onChildClick.
			return true;
		}
	}
}
