/*
 * Exercises the General tab's tiles end to end. Each test starts the app past the intro, switches
 * to the tab, taps a tile and follows the started activity with next. The tax tests also build the
 * result screen on its own after setting TaxUtil's static inputs, then parse the amount out of its
 * text. TaxUtil's fields are static, so tax writes all five inputs on every call, and a value from
 * an earlier case never carries over.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.barrage.ui.BarrageActivity;
import com.raldator.barrage.ui.BarragingActivity;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.raldator.tax.ui.TaxAvtivity;
import com.raldator.tax.ui.TaxDoneAvtivity;
import com.raldator.tax.ui.TaxSecondAvtivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.feature.tax.util.TaxUtil;

/**
 * The General tab: proverbs, the tax calculator and the LED text, each from the app's start.
 */
public class GeneralTest extends AppTest {

    /** The General tab's tile of the launched app. */
    private static View tile(int id) {
        // launchMain marks the intro as seen, so the cast to MainActivity holds.
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.rb_general));
        tap(main.findViewById(id));
        // Returns the tile itself. Its context is the MainActivity whose next started intent open
        // reads.
        return main.findViewById(id);
    }

    private static <T extends Activity> T open(int tileId, Class<T> type) {
        // next throws an AssertionError when no activity, or one of another class, was started.
        return next((Activity) tile(tileId).getContext(), type);
    }

    /**
     * Sets the text directly, with no key events. A non-EditText id makes the cast throw.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void proverbsShowBothListsAndCopyTheSentenceOfTheDay() {
        EducationOfficialDocActivity doc = open(R.id.iv_deu, EducationOfficialDocActivity.class);
        RecyclerView quotes = doc.findViewById(R.id.rv_edu_official_doc);
        RecyclerView sentences = doc.findViewById(R.id.rv_text);
        // The expected strings keep their exact inner and trailing spaces, so any change to the
        // data's spacing fails here.
        assertEquals("Don’t gild the lily.  画蛇添足。 ", ((TextView) quotes.getChildAt(0)).getText().toString());
        assertEquals("Practice makes perfect. 熟能生巧。", ((TextView) sentences.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.tvSecurity).getVisibility());

        // The copy button must put the shown sentence of the day as the clip's first item.
        tap(doc.findViewById(R.id.iv_copy_one));
        ClipboardManager clipboard = (ClipboardManager) doc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) doc.findViewById(R.id.tv_one_text)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void taxStepsGiveTheYearlyTax() {
        TaxAvtivity first = open(R.id.iv_tax, TaxAvtivity.class);
        type(first, R.id.et_salary, "10000");
        tap(first.findViewById(R.id.tv_next));
        TaxSecondAvtivity second = next(first, TaxSecondAvtivity.class);
        type(second, R.id.et_deduct, "1000");
        tap(second.findViewById(R.id.tv_next));
        TaxDoneAvtivity done = next(second, TaxDoneAvtivity.class);
        // 120000 - 12 * 1000 - 60000 = 48000 at 10 % less 2520
        assertEquals(2280, amount(done));
    }

    @Test
    public void emptySalaryIsRefused() {
        TaxAvtivity first = open(R.id.iv_tax, TaxAvtivity.class);
        // Next is tapped with the salary field left empty.
        tap(first.findViewById(R.id.tv_next));
        // utilcode's toast shows its text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请输入【月薪】", toast.getText().toString());
        // No next intent means the second step was never started.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void eachIncomeKindCounts() {
        // 10000 a month gives 120000 a year. Less the 60000 allowance, that leaves 60000 taxed at
        // 10 % less 2520, which is 3480.
        assertEquals(3480, tax(10000, 0, 0, 0, 0));
        // A 5000 monthly salary only covers the 60000 allowance, so the 60000 of remuneration
        // alone gives the same 3480; royalty does the same on the next line.
        assertEquals(3480, tax(5000, 60000, 0, 0, 0));
        assertEquals(3480, tax(5000, 0, 60000, 0, 0));
        // A deduction of 2000 a month takes 24000 off the year, leaving 36000 at 3 %, which is
        // 1080. A donation of 24000 on the next line gives the same figure, so it counts as a
        // yearly sum.
        assertEquals(1080, tax(10000, 0, 0, 2000, 0));
        assertEquals(1080, tax(10000, 0, 0, 0, 24000));
        // 48000 a year stays under the 60000 allowance, so no tax is due.
        assertEquals(0, tax(4000, 0, 0, 0, 0));
    }

    @Test
    public void bracketEdgesJoinUp() {
        // The 5000 salary cancels the allowance, so the royalty is the taxable income. For
        // example, 36000 at 3 % gives 1080, and 36001 at 10 % less 2520 gives 1080.1, shown as
        // 1080. Further up, 144000 gives 11880, 300000 at 20 % less 16920 gives 43080, and 960001
        // at 45 % less 181920 gives 250080.45, shown as 250080.
        assertEquals(1080, tax(5000, 0, 36000, 0, 0));
        assertEquals(1080, tax(5000, 0, 36001, 0, 0));
        assertEquals(11880, tax(5000, 0, 144000, 0, 0));
        assertEquals(43080, tax(5000, 0, 300000, 0, 0));
        assertEquals(73080, tax(5000, 0, 420000, 0, 0));
        assertEquals(145080, tax(5000, 0, 660000, 0, 0));
        assertEquals(239580, tax(5000, 0, 930000, 0, 0));
        assertEquals(250080, tax(5000, 0, 960000, 0, 0));
        assertEquals(250080, tax(5000, 0, 960001, 0, 0));
    }

    @Test
    public void ledTextScrollsInTheChosenColour() {
        BarrageActivity input = open(R.id.iv_light, BarrageActivity.class);
        // The text has a space on each side. The LED shows it with only the leading space dropped.
        type(input, R.id.et_text, " 你好 ");
        // Two taps on the colour button pick the colour the assert expects, #30D158.
        tap(input.findViewById(R.id.ivColor));
        tap(input.findViewById(R.id.ivColor));
        tap(input.findViewById(R.id.tv_done));
        BarragingActivity led = next(input, BarragingActivity.class);
        RecyclerView text = led.findViewById(R.id.user_notice);
        TextView first = (TextView) text.getChildAt(0);
        assertEquals("你好 ", first.getText().toString());
        assertEquals(Color.parseColor("#30D158"), first.getCurrentTextColor());

        // 200 ms of main-looper time let the scroll move, so the horizontal offset must be past 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(text.computeHorizontalScrollOffset() > 0);
    }

    /** The amount that the result screen shows for these inputs. */
    private static long tax(float salary, float remuneration, float royalty, float deduction, float donation) {
        // The result screen is built without an intent, so these five static fields are its only
        // input.
        TaxUtil.salary = salary;
        TaxUtil.remuneration = remuneration;
        TaxUtil.royalty = royalty;
        TaxUtil.deduction = deduction;
        TaxUtil.donation = donation;
        return amount(Robolectric.buildActivity(TaxDoneAvtivity.class).setup().get());
    }

    private static long amount(TaxDoneAvtivity done) {
        String shown = ((TextView) done.findViewById(R.id.tv_result)).getText().toString();
        // Captures the digits between 税额为： and 元. A shown decimal such as 1080.5 would not match,
        // and the assert would fail.
        Matcher m = Pattern.compile("税额为：(\\d+)元").matcher(shown);
        assertTrue(shown, m.find());
        return Long.parseLong(m.group(1));
    }
}
