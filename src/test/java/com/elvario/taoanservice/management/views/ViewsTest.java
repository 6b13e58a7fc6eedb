/*
 * Checks custom views, the date helper and a list adapter directly, each built on the Robolectric
 * application context with no activity.
 */
package com.elvario.taoanservice.management.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanHuodongAdapter;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The rules in views and adapters that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void warpLinearLayoutWrapsItsRows() {
        WarpLinearLayout layout = new WarpLinearLayout(context, null);
        // There are three children, each 40 by 20, inside an exact width of 100.
        for (int i = 0; i < 3; i++) layout.addView(new View(context), new ViewGroup.MarginLayoutParams(40, 20));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        // The first two children fit side by side (40 + 40 = 80). The third would need 120, so it
        // wraps to left 0 and top 20, and the measured height covers two rows, 40.
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(40, layout.getMeasuredHeight());
    }

    @Test
    public void bankCardNumberIsGroupedByFour() {
        BankCardNumEditText et = new BankCardNumEditText(context, null);
        // Nineteen digits are split into groups of four by spaces.
        et.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", et.getText().toString());
        // An append through the Editable also regroups the text, and getTextWithoutSpace returns
        // the 20 bare digits.
        et.getText().append("4");
        assertEquals("6222 0212 3456 7890 1234", et.getText().toString());
        assertEquals("62220212345678901234", et.getTextWithoutSpace());
    }

    @Test
    public void dateFormats() {
        // true selects the pattern that includes the time, so the round trip keeps 08:30.
        long t = DateFormatUtils.str2Long("2020/05/01 08:30", true);
        assertEquals("2020/05/01 08:30", DateFormatUtils.long2Str(t, true));
        assertEquals("2020/05/01", DateFormatUtils.long2Str(t, false));
        assertEquals("2020/05/01 08:30:00", DateFormatUtils.long2StrPrecise(t, true));
        assertEquals("202005010830", DateFormatUtils.long2StrNoStyle(t, true));
        // The no-separator form parses back to the same millisecond value.
        assertEquals(t, DateFormatUtils.str2Long("202005010830", true));
        // An unparseable string gives 0 instead of throwing.
        assertEquals(0, DateFormatUtils.str2Long("abc", false));
    }

    @Test
    public void personRowShowsTheEntityAndItsButtonsCallBack() {
        // gender "1" is shown as "男", and serviceTypeName is split at the comma into separate
        // TextViews in typesLl.
        ActivityPersonItem item = new Gson().fromJson("{\"fullName\":\"李强\",\"gender\":\"1\",\"idcardNo\":\"310101199003070019\","
                + "\"staffLevel\":\"一级\",\"skillName\":\"消防\",\"serviceTypeName\":\"门卫,巡逻\",\"enrollTime\":\"2020-05-01\"}",
                ActivityPersonItem.class);
        ArrayList<ActivityPersonItem> list = new ArrayList<>();
        list.add(item);
        StringBuilder calls = new StringBuilder();
        // With the third argument true, the button row btnsLl is visible.
        BaoanHuodongAdapter adapter = new BaoanHuodongAdapter(context, list, true, new BaoanBtnCallback() {
            public void onItemClick(int position) {
                calls.append("item").append(position);
            }

            public void openClicked(SwipeMenuLayout s, int position) {
                calls.append(" open").append(position);
            }

            public void closeClicked(SwipeMenuLayout s, int position) {
                calls.append(" close").append(position);
            }
        });
        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("李强", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("男", ((TextView) row.findViewById(R.id.sexTv)).getText().toString());
        assertEquals("消防", ((TextView) row.findViewById(R.id.skillsTv)).getText().toString());
        WarpLinearLayout types = row.findViewById(R.id.typesLl);
        assertEquals("巡逻", ((TextView) types.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnsLl).getVisibility());
        row.findViewById(R.id.lineLl).performClick();
        row.findViewById(R.id.btnOpen).performClick();
        row.findViewById(R.id.btnClose).performClick();
        // Each callback receives row position 0, in the order of the clicks.
        assertEquals("item0 open0 close0", calls.toString());
    }
}
