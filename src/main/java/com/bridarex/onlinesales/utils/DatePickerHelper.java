/*
 * Opens a date picker, with hour and minute optional, that is seeded from a TextView's current
 * text and writes the chosen value back into it. The same format string parses the text to seed
 * the picker and formats the selection, so the value carries over from one opening to the next.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {
    /**
     * 时间选择器
     *
     * @param view        要填充时间的view
     * @param format      日期格式化
     * @param show_hour   日期选择是否显示时
     * @param show_minute 日期选择是否显示分钟
     * @param startDate   开始时间
     * @param endDate     截止时间
     */
    public static void showPicker(
            final Context context,
            final TextView view,
            final String format,
            boolean show_hour,
            boolean show_minute,
            Calendar startDate,
            Calendar endDate) {
        final boolean show_hour_flag = show_hour;
        final boolean show_minute_flag = show_minute;
        Calendar selectedDate = Calendar.getInstance();
        // Empty text seeds the picker with startDate, or with the current time when startDate is
        // null; otherwise the text is parsed with format, and DateUtils.parseDate falls back to
        // the current time if it cannot parse it.
        if (TextUtils.isEmpty(view.getText())) {
            if (startDate != null) {
                selectedDate.setTime(DateUtils.toDate(startDate));
            } else {
                selectedDate.setTime(new Date());
            }
        } else {
            selectedDate.setTime(DateUtils.parseDate(view.getText().toString().trim(), format));
        }
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.formatDate(date.getTime(), format);
                LogUtils.log("time......", time);
                view.setText(time);
            }
        }).setType(new boolean[]{true, true, true, show_hour_flag, show_minute_flag, false})
                .setRangDate(startDate, endDate)
                .setContentSize(16)
                .build();
        // The initial selection is applied to the built picker just before it is shown.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

}
