package cater.strangerchat.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import cater.strangerchat.cecommon.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Profile field for the birthday. It can't be typed into: a tap opens a date picker, and the
 * picked date is shown and saved as year-month-day text.
 */
public class BirthdayPickerView extends ProfileField implements View.OnClickListener {

    /**
     * Keeps the last picked date so the picker reopens at it; before any birthday is set it holds
     * the current date.
     */
    private final Calendar selected = Calendar.getInstance();
    private String title;

    public BirthdayPickerView(Context context) {
        super(context);
    }

    public BirthdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no birthday the field starts empty and the picker opens at today's date.
     */
    public BirthdayPickerView setup(String title, Date birthday) {
        this.title = title;
        // With no key listener and no focus the field takes no typing, and the first tap goes
        // straight to onClick instead of focusing the field.
        setKeyListener(null);
        setFocusable(false);
        setOnClickListener(this);
        if (birthday != null) {
            selected.setTime(birthday);
            setValueFromString(DateUtil.formatYearMonthDay(birthday));
        } else {
            setValueFromString(null);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it is stored as given. The
                // time of day stays whatever selected already held.
                selected.set(year, month, dayOfMonth);
                // Uses setText rather than setValueFromString, so the picked date counts as a
                // change for isChanged.
                setText(DateUtil.formatYearMonthDay(selected.getTime()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
