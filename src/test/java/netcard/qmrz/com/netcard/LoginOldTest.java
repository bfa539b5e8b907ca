package netcard.qmrz.com.netcard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import netcard.qmrz.com.netcard.ui.CardYanZhengActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginOldTest {

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view and lets the click's debounce pass. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardValidityPicksDatesOrLongTerm() {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(home, R.id.mainNewActivity_cardYanZheng_btn);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CardYanZhengActivity screen = Robolectric.buildActivity(CardYanZhengActivity.class, intent).setup().get();
        EditText start = screen.findViewById(R.id.et_zhengjian_time_start);
        EditText end = screen.findViewById(R.id.et_zhengjian_time_end);
        CheckBox longTerm = screen.findViewById(R.id.cb_true);

        click(screen, R.id.cb_true);
        assertTrue(longTerm.isChecked());
        click(screen, R.id.et_zhengjian_time_start);
        assertFalse(longTerm.isChecked());
        pickDate(2020, 0, 5);
        assertEquals("2020-01-05", start.getText().toString());
        click(screen, R.id.btn_true_yanzheng);
        assertEquals("\u6709\u6548\u671f\u4e0d\u80fd\u4e3a\u7a7a\uff01", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        click(screen, R.id.et_zhengjian_time_end);
        pickDate(2040, 11, 31);
        assertEquals("2040-12-31", end.getText().toString());
        click(screen, R.id.btn_true_yanzheng);
        assertNull(ShadowToast.getTextOfLatestToast());

        click(screen, R.id.cb_true);
        assertEquals("", start.getText().toString());
        assertEquals("", end.getText().toString());
    }
}
