package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date and time picker of an outside library that no registry serves. show()
 * opens Android's own date dialog (and its time dialog when the type asks for hours or minutes)
 * and calls the listener back with the chosen Date.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        // year, month, day, hours, minutes, seconds
        private boolean[] mType = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        if (mBuilder.mType[0] || mBuilder.mType[1] || mBuilder.mType[2]) {
            new DatePickerDialog(mBuilder.mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    chosen.set(year, month, dayOfMonth);
                    pickTime(chosen);
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            pickTime(chosen);
        }
    }

    private void pickTime(final Calendar chosen) {
        if (mBuilder.mType[3] || mBuilder.mType[4]) {
            new TimePickerDialog(mBuilder.mContext, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    chosen.set(Calendar.MINUTE, minute);
                    // This stub never reads mType[5] and always zeroes the seconds, unlike the
                    // library's picker, which shows a seconds wheel when that flag is set.
                    chosen.set(Calendar.SECOND, 0);
                    mBuilder.mListener.onTimeSelect(chosen.getTime(), null);
                }
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
        } else {
            mBuilder.mListener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
