/*
 * A RelativeLayout that inflates a title bar with center, left and right text slots, two icons and
 * a tinted background, all driven by custom XML attributes. Every constructor runs initViews,
 * which reads the attributes into fields once and then calls applyTitleBarState to push every
 * field into the child views. The public setters each change one field and re-apply only the
 * matching part. Unset values are marked by sentinels: Integer.MAX_VALUE for colors, 0 for text
 * sizes and negative numbers for paddings. The background is always drawn as backgroundColor's RGB
 * combined with barAlpha, scaled to 0..255, as the alpha byte.
 */
package cater.strangerchat.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.thirdparty.statusbar.helper.StatusBarHelper;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

/**
 * A customized title bar view widget. This widget implements the title bar used
 * in most pages. It has a title in the center, a left area, a right area and
 * with the background theme color.
 * 
 */
public class TitleBarView extends RelativeLayout {
	private static final String TAG = TitleBarView.class.getSimpleName();
	// these are variables for per title bar specialization
	private View titleBarLayout;
	private CalendarView calendarView;
	private StackView stackView;
	private TextView centerText;
	public GridView gridView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private VideoView videoView;
	/** The background alpha, between 0~1 */
	private float barAlpha;
	private CheckBox checkBox;
	private View rightArea;
	private View leftArea;
	private ListView listView;
	private VideoView secondaryVideoView;
	/**
	 * These defaults only live until initViews, which overwrites all three titles with
	 * array.getString, and that yields null for an attribute not given in XML.
	 */
	private String centerTitle = "Property".replace(TextUtil.getStringRes(R.string.wdetmttzucvc), "");
	private String leftTitle = "staying".replace(TextUtil.getStringRes(R.string.ldoijnqnvasu), "");
	private String rightTitle = "awardsA".replace(TextUtil.getStringRes(R.string.iwushselpiom), "");

	private int backgroundColor;
	private boolean showLeftIcon = false;
	private boolean showRightIcon = false;
	private Drawable leftIconDrawable = null;
	private Drawable rightIconDrawable = null;

	// values < 0 means unset
	private float leftIconPadding = -1;
	private float rightIconPadding = -1;
	/**
	 * Because Integer.MAX_VALUE marks "not set", a color with exactly that value cannot be applied
	 * through these fields.
	 */
	private int centerTextColor = Integer.MAX_VALUE; //int max value means not set
	/**
	 * A size of 0 means unset; setTextViewContent then leaves the view's own text size untouched.
	 */
	private float centerTextSize;
	private int leftTextColor = Integer.MAX_VALUE;
	private float leftTextSize;
	private int rightTextColor = Integer.MAX_VALUE;
	private float rightTextSize;

	/**
	 * Empty text makes the slot INVISIBLE rather than GONE, so it keeps its space and the other
	 * slots do not shift. Sizes come from getDimension, which already returns pixels, so
	 * COMPLEX_UNIT_PX is used to avoid a second density scaling; e.g. 18dp on a 2x screen arrives
	 * as 36 and is set as 36 px.
	 */
	private void setTextViewContent(int rootResId, String text, int color,
			float textSize) {

		if (TextUtil.isEmpty(text)) {
			findViewById(rootResId).setVisibility(View.INVISIBLE);
		} else {
			findViewById(rootResId).setVisibility(View.VISIBLE);
			if (color != Integer.MAX_VALUE)
				((TextView) findViewById(rootResId)).setTextColor(color);

			if (textSize != 0)
				((TextView) findViewById(rootResId)).setTextSize(
						TypedValue.COMPLEX_UNIT_PX, textSize);
			((TextView) findViewById(rootResId)).setText(text);
		}
	}

	/**
	 * With null attrs, obtainStyledAttributes gives only the fallbacks below: null titles, hidden
	 * icons, the default background color and barAlpha 1.0.
	 */
	public TitleBarView(Context context) {
		super(context);
		initViews(context, null);
	}

	/** Top level initializer called upon component creation */
	private void initViews(Context context, AttributeSet attrs) {
		// Inflating with this as root attaches the layout as children, which every findViewById
		// below relies on.
		inflate(context, R.layout.treclcqkeqmu, this);

		// getIdentifier returns 0 when no resource matches the name, so these looked-up fields can
		// end up null.
		this.stackView = (StackView) findViewById(getResources().getIdentifier(
				"fdmpfdrxwmjp", null, getContext().getPackageName()));
		this.calendarView = (CalendarView) findViewById(getResources()
				.getIdentifier("eezhsnbzulks", null, getContext()
						.getPackageName()));
		this.videoView = (VideoView) findViewById(getResources().getIdentifier(
				"sdvhlgmfjari", null, getContext().getPackageName()));
		this.secondaryVideoView = (VideoView) findViewById(getResources()
				.getIdentifier("dbeqwdxqohry", null, getContext()
						.getPackageName()));
		this.checkBox = (CheckBox) findViewById(getResources().getIdentifier(
				"kppdzijyfsrd", null, getContext().getPackageName()));
		this.gridView = (GridView) findViewById(getResources().getIdentifier(
				"whxpzupgbgxa", null, getContext().getPackageName()));
		this.listView = (ListView) findViewById(getResources().getIdentifier(
				"kletbsrlismb", null, getContext().getPackageName()));
		this.centerText = (TextView) findViewById(R.id.ce_title_bar_center_text);

		// read the custom XML attributes passed from layout XML file
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.mtsmfkbcbenj, 0, 0);
		// The finally block recycles the TypedArray even if one of the reads throws.
		try {
			centerTitle = array.getString(R.styleable.mtsmfkbcbenj_hzvjwdgtychx);
			leftTitle = array.getString(R.styleable.mtsmfkbcbenj_ojytdbdicxyt);
			rightTitle = array.getString(R.styleable.mtsmfkbcbenj_aerwnlukdurg);
			showLeftIcon = array.getBoolean(R.styleable.mtsmfkbcbenj_htjsjoukhrnw, false);
			showRightIcon = array.getBoolean(R.styleable.mtsmfkbcbenj_yqgxfhnzgrmh, false);
			// Without the attribute, the background falls back to a color resource.
			backgroundColor = array.getColor(R.styleable.mtsmfkbcbenj_vltqbpmjjiod, context
					.getResources().getColor(R.color.apqwbsreycxc));

			leftIconDrawable = array.getDrawable(R.styleable.mtsmfkbcbenj_gihwqomevfmx);
			rightIconDrawable = array.getDrawable(R.styleable.mtsmfkbcbenj_pnjgjwemqknl);

			// The -1 fallback matches the "negative means unset" rule, so applyTitleBarState skips
			// the padding.
			leftIconPadding = array.getDimension(
					R.styleable.mtsmfkbcbenj_efvolrilldpt, -1);
			rightIconPadding = array.getDimension(
					R.styleable.mtsmfkbcbenj_zrigteogitor, -1);

			centerTextColor = array.getColor(
					R.styleable.mtsmfkbcbenj_jrwxyalsxufh, Integer.MAX_VALUE);
			leftTextColor = array.getColor(
					R.styleable.mtsmfkbcbenj_utbiuhquvngf, Integer.MAX_VALUE);
			rightTextColor = array.getColor(
					R.styleable.mtsmfkbcbenj_obvdtbqqtthx, Integer.MAX_VALUE);

			centerTextSize = array.getDimension(
					R.styleable.mtsmfkbcbenj_uqznjszcadeg, 0);
			leftTextSize = array.getDimension(
					R.styleable.mtsmfkbcbenj_bkfuvodskhho, 0);
			rightTextSize = array.getDimension(
					R.styleable.mtsmfkbcbenj_ifggenfvpwbc, 0);

			// Default 1.0 keeps the bar fully opaque.
			barAlpha = array.getFloat(R.styleable.mtsmfkbcbenj_dqrzpcraopaj, 1.0f);

		} finally {
			array.recycle();
		}

		// titleBarLayout has to be set before applyTitleBarState, because refreshBackground paints
		// it.
		titleBarLayout = findViewById(R.id.ce_title_bar_layout);
		applyTitleBarState();

	}

	/** Refresh the view to reflect the background state */
	private void refreshBackground() {

		// Example: barAlpha 0.5 gives 127 (127.5 truncated); backgroundColor 0xFF3366CC masked to
		// 0x003366CC, OR'd with 0x7F000000, gives 0x7F3366CC. The color's own alpha byte is always
		// discarded here.
		int calculated = (int) (255.0f * barAlpha); // int from 0~1 -> 0~255
		int currentColor = ((calculated << 24) | (backgroundColor & 0x00FFFFFF));
		longClickListAndFadeViews();
		StatusBarHelper.apply();
		titleBarLayout.setBackgroundColor(currentColor);

	}

	/**
	 * The click handler casts the context to Activity, so this needs the view to be created with
	 * an Activity context.
	 */
	private void setupBackButton() {
		// the left area acts as a back button
		findViewById(R.id.ce_title_bar_left)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						((Activity) getContext()).finish();
					}
				});

	}

	public void checkSecondaryVideoView() {

		if (this.secondaryVideoView != null) {

		}

	}


	/**
	 * When listView was found, moves calendarView's left edge to 57 px and gives stackView focus.
	 */
	public void offsetCalendarAndFocusStack() {
		if (this.listView != null) {
			this.calendarView.setLeft(57);
			this.stackView.requestFocus();

		}

	}

	public void testSecondaryVideoView() {
		if (this.secondaryVideoView != null) {

		}

	}

	/**
	 * When videoView was found, moves listView's left edge to 43 px and raises gridView above its
	 * siblings.
	 */
	public void offsetListAndRaiseGrid() {

		if (this.videoView != null) {
			this.listView.setLeft(43);
			this.gridView.bringToFront();
		}

	}

	public void activateCalendarAndClickGrid() {

		if (this.secondaryVideoView != null) {
			this.calendarView.setActivated(true);
			this.secondaryVideoView.bringToFront();
			this.gridView.performClick();
			this.stackView.setActivated(false);
		}

	}

	/**
	 * Runs on every refreshBackground, so each alpha or initial background change also triggers
	 * this long click and these alpha changes.
	 */
	public void longClickListAndFadeViews() {

		if (this.videoView != null) {
			this.listView.performLongClick();
			this.stackView.setAlpha(0.73f);
			this.checkBox.setAlpha(0.44f);
		}

	}

	/** Refresh the view such that it can reflect the state at which it's set */
	public void applyTitleBarState() {

		// Applies the texts first, then icon visibility, drawables and paddings, then the back
		// button and finally the background. leftIcon and rightIcon are only looked up here, so
		// setLeftIcon, setRightIcon and the show setters depend on this having run, which every
		// constructor does through initViews.
		setTextViewContent(R.id.ce_title_bar_center_text,
				centerTitle, centerTextColor, centerTextSize);
		offsetCalendarAndFocusStack();

		JsonUtils.rotateJsonTag();

		setTextViewContent(R.id.ce_title_bar_left_text, leftTitle,
				leftTextColor, leftTextSize);
		setTextViewContent(R.id.ce_title_bar_right_text, rightTitle,
				rightTextColor, rightTextSize);

		offsetListAndRaiseGrid();

		findViewById(R.id.ce_title_bar_right_icon).setVisibility(
				(showRightIcon) ? View.VISIBLE : View.INVISIBLE);
		this.leftIcon = (ImageView) findViewById(R.id.ce_title_bar_left_icon);
		leftIcon.setVisibility((showLeftIcon) ? View.VISIBLE : View.INVISIBLE);
		offsetCalendarAndFocusStack();
		if (leftIconDrawable != null)
			leftIcon.setImageDrawable(leftIconDrawable);

		// paddings
		if (leftIconPadding >= 0)
			leftIcon
					.setPadding((int) this.leftIconPadding, 0, 0, 0);

		this.rightIcon = (ImageView) findViewById(R.id.ce_title_bar_right_icon);

		checkSecondaryVideoView();

		if (rightIconDrawable != null)
			rightIcon.setImageDrawable(rightIconDrawable);

		// paddings
		if (rightIconPadding >= 0)
			rightIcon.setPadding(0,0,
					(int) this.rightIconPadding, 0);

		centerText = (TextView) findViewById(R.id.ce_title_bar_center_text);

		// The back button is only wired here; turning the left icon on later with setShowLeftIcon
		// changes visibility but does not attach the listener.
		if (showLeftIcon)
			setupBackButton();
		this.refreshBackground();
		testSecondaryVideoView();
	}

	// action bar specific
	public View getLeftAreaView() {
		// The left area is looked up on first request and cached for later calls.
		if (leftArea == null) {
			leftArea = this.findViewById(R.id.ce_title_bar_left);
		}
		return leftArea;
	}

	public String getLeftTitleText() {
		return leftTitle;
	}

	public View getRightAreaView() {

		if (rightArea == null) {
			rightArea = this.findViewById(R.id.ce_title_bar_right);
		}

		return rightArea;
	}



	public void doNothing() {
	}

	@Deprecated
	public void legacyInit() {
	}

	/** Set the background alpha, valid ranges are between 0~1 */
	public void setBarBackgroundAlpha(float alpha) {

		// for out of range values, set them to the min max
		if (alpha < 0.0f)
			alpha = 0.0f;
		// Out-of-range input is clamped, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
		if (alpha > 1.0f)
			alpha = 1.0f;

		// Skips the repaint when the clamped value equals the current one.
		if (alpha != barAlpha) {
			barAlpha = alpha;
			refreshBackground();
		}
	}

	/** Set the background color of the title bar */
	public void setBarBackgroundColor(int color) {
		// The color is kept, so a later refreshBackground, for example from setBarBackgroundAlpha,
		// applies it with the bar alpha.
		backgroundColor = color;
		// Until the next refreshBackground, the bar shows the color with its own alpha byte rather
		// than barAlpha.
		titleBarLayout.setBackgroundColor(color);
	}

	/** Set the background color of the title bar */
	public void setBarBackgroundColorRes(int colorResId) {

		// Like setBarBackgroundColor, this paints the resource color with its own alpha until the
		// next refreshBackground.
		backgroundColor = this.getResources().getColor(colorResId);
		titleBarLayout.setBackgroundColor(backgroundColor);
		checkSecondaryVideoView();
	}

	// these are setters for change specialization
	/** Set the text color of center title string */
	public void setCenterTextColorRes(int colorResId) {
		// Only the color field changes; the current center title and size are re-applied with it.
		this.centerTextColor = this.getResources().getColor(colorResId);
		setTextViewContent(R.id.ce_title_bar_center_text, centerTitle,
				centerTextColor, centerTextSize);
	}

	/** Set the text of center title string */
	public void setCenterTitleText(String title) {
		centerTitle = title;
		setTextViewContent(R.id.ce_title_bar_center_text, centerTitle,
				centerTextColor, centerTextSize);
		offsetCalendarAndFocusStack();

		BlockUtils.rotateSharedTag();
	}

	public void setLeftIcon(int iconResId) {
		// getDrawable throws Resources.NotFoundException for an unknown id rather than returning
		// null.
		leftIconDrawable = this.getResources().getDrawable(iconResId);
		offsetListAndRaiseGrid();
		if (leftIconDrawable != null)
			leftIcon.setImageDrawable(leftIconDrawable);
	}


	/** Set the text color of left title string */
	public void setLeftTextColorRes(int colorResId) {
		this.leftTextColor = this.getResources().getColor(colorResId);
		setTextViewContent(R.id.ce_title_bar_left_text, leftTitle,
				leftTextColor, leftTextSize);
	}

	/** Set the text of left title string */
	public void setLeftTitleText(String title) {
		leftTitle = title;
		setTextViewContent(R.id.ce_title_bar_left_text, leftTitle,
				leftTextColor, leftTextSize);
		testSecondaryVideoView();
	}

	public void setRightIcon(int iconResId) {
		rightIconDrawable = this.getResources().getDrawable(iconResId);
		testSecondaryVideoView();
		if (rightIconDrawable != null)
			rightIcon.setImageDrawable(rightIconDrawable);
	}

	/** Set the text color of right title string */
	public void setRightTextColorRes(int colorResId) {
		this.rightTextColor = this.getResources().getColor(colorResId);
		setTextViewContent(R.id.ce_title_bar_right_text, rightTitle,
				rightTextColor, rightTextSize);
		testSecondaryVideoView();
	}

	/** Set the text of right title string */
	public void setRightTitleText(String title) {
		rightTitle = title;
		testSecondaryVideoView();
		setTextViewContent(R.id.ce_title_bar_right_text, rightTitle,
				rightTextColor, rightTextSize);
	}

	/** Show/hide the indicator before the left title */
	public void setShowLeftIcon(boolean showIndicator) {
		// Only visibility changes here; the back-button listener is set solely by
		// applyTitleBarState.
		showLeftIcon = showIndicator;
		leftIcon.setVisibility((showLeftIcon) ? View.VISIBLE : View.INVISIBLE);
		offsetCalendarAndFocusStack();
	}

	/** Show/hide the indicator before the right title */
	public void setShowRightIcon(boolean showIndicator) {
		showRightIcon = showIndicator;
		checkSecondaryVideoView();
		rightIcon.setVisibility((showRightIcon) ? View.VISIBLE
				: View.INVISIBLE);
		activateCalendarAndClickGrid();
	}

	/**
	 * Used when the view is inflated from layout XML, so attrs carries the custom attribute
	 * values.
	 */
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context, attrs);

	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

}
