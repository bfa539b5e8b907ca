/*
 * An identity-check screen with a validity start date, an end date, a checkbox, a hidden hint text
 * and a confirm button. Tapping a date field records which field is active in timeFlag and opens
 * the shared date picker, whose callback writes the chosen day into that field. The checkbox and
 * the dates exclude each other: checking the box clears both dates, and opening the picker
 * unchecks the box. The confirm button only shows a warning when the box is unchecked and a date
 * is empty.
 */
package netcard.qmrz.com.netcard.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.AppSysDateMgr;

public class CardYanZhengActivity extends RxBaseActivity {


    @BindView(R.id.et_zhengjian_time_start)
    EditText etZhengJianTimeStart;
    @BindView(R.id.et_zhengjian_time_end)
    EditText etZhengJianTimeEnd;
    @BindView(R.id.tv_hide_txt)
    TextView tvHideText;
    @BindView(R.id.cb_true)
    CheckBox cbTrue;
    private TimePickerView timePickerView;
    private String timeFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_yan_zheng;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // TYPE_NULL keeps the soft keyboard from opening, so the fields get their text only from
        // the picker.
        etZhengJianTimeStart.setInputType(InputType.TYPE_NULL);
        etZhengJianTimeEnd.setInputType(InputType.TYPE_NULL);

        // The picker is built once and shows only the year, month and day columns; its callback
        // reads timeFlag when a date is picked, so any value other than "start", null included,
        // fills the end field.
        timePickerView = new TimePickerView.Builder(this,
                (date, v) -> {
                    String dateTime = AppSysDateMgr.getSysYearMonthDay(date);
                    if ("start".equals(timeFlag)) {
                        etZhengJianTimeStart.setText(dateTime);
                    } else {
                        etZhengJianTimeEnd.setText(dateTime);
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false}) //年月日时分秒
                .build();


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    /**
     * This only shows a toast and returns nothing, so it never blocks anything. With the box
     * unchecked, a filled start and an empty end give the toast; with the box checked, no toast is
     * shown, whatever the fields hold.
     */
    private void warnIfDatesEmpty() {
        String timeStart = etZhengJianTimeStart.getText().toString().trim();
        String timeEnd = etZhengJianTimeEnd.getText().toString().trim();
        boolean isChecked = cbTrue.isChecked();
        if (!isChecked) {
            if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
                Toast.makeText(mContext, "\u6709\u6548\u671f\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @OnClick({R.id.btn_true_yanzheng, R.id.et_zhengjian_time_start, R.id.et_zhengjian_time_end, R.id.cb_true, R.id.iv_tishi})
    public void onCardYanZhengClick(View view) {
        switch (view.getId()) {
            case R.id.btn_true_yanzheng:
                warnIfDatesEmpty();
                break;
            case R.id.et_zhengjian_time_start:
                timeFlag = "start";
                timePickerView.show();
                // The box is unchecked as soon as the picker opens, even if no date is then
                // picked.
                cbTrue.setChecked(false);
                break;
            case R.id.et_zhengjian_time_end:
                timeFlag = "end";
                timePickerView.show();
                cbTrue.setChecked(false);
                break;
            case R.id.cb_true:
                // Forcing the checked state means tapping the box again never unchecks it; only
                // opening a date picker does.
                cbTrue.setChecked(true);
                etZhengJianTimeStart.setText("");
                etZhengJianTimeEnd.setText("");
                break;
            case R.id.iv_tishi:
                // Only GONE counts as hidden here, so a view that is INVISIBLE is set to GONE.
                if (tvHideText.getVisibility() == View.GONE) {
                    tvHideText.setVisibility(View.VISIBLE);
                } else {
                    tvHideText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
