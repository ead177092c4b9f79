/*
 * Robolectric tests of the launch path: the guide pager, the agreement dialog that WelcomeActivity
 * shows, and the four tabs of MainActivity. Robolectric records each started intent instead of
 * opening the next screen, so a test reads the intent back and builds the next activity from it.
 * enterFromGuide walks the shared path from the launcher intent to a running WelcomeActivity, and
 * clickText presses a dialog button found by its exact text. The agreement state lives in
 * UserInfoPrefs under "agreementId", which the first test reads back after agreeing.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridarex.onlinesales.ui.activity.GuideActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.WelcomeActivity;
import com.bridarex.onlinesales.ui.fragment.MyFragment;
import com.bridarex.onlinesales.ui.fragment.NewsFragment;
import com.bridarex.onlinesales.ui.fragment.PlaceholderFragment;
import com.bridarex.onlinesales.ui.fragment.SupermarketFragment;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    // G1-J3, G1-J1: the launcher shows the guide on the first launch; its enter button opens the agreement, and
    // agreeing (no saved login) opens MainActivity; later launches hand on to WelcomeActivity
    @Test
    public void guideOnFirstLaunchThenAgreement() {
        Jobs.backend();
        // enterFromGuide returns WelcomeActivity already set up, so the latest dialog is the one
        // it showed; the test treats it as the agreement dialog.
        Activity welcome = enterFromGuide();
        clickText(ShadowDialog.getLatestDialog(), "同意");
        // The default "0" is what a missing key yields, so this passes only if agreeing actually
        // wrote "1".
        assertEquals("1", UserInfoPrefs.getPref(welcome, "agreementId", "0"));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // A second launch through the same launcher intent no longer shows the pages: the guide
        // forwards straight to WelcomeActivity and finishes, so it does not stay in the back
        // stack.
        Activity again = Robolectric.buildActivity(GuideActivity.class, launcher()).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    // G1-J1: declining the agreement closes the app
    @Test
    public void declineAgreement() {
        Activity declined = enterFromGuide();
        clickText(ShadowDialog.getLatestDialog(), "不同意");
        // Declining must finish the screen and start nothing; getNextStartedActivity returns null
        // when no intent was recorded.
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
    }

    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A first launch from the launcher: the guide, paged to its end, whose enter button opens WelcomeActivity. */
    private static Activity enterFromGuide() {
        Intent launch = launcher();
        // Guards that the manifest's launcher is still GuideActivity; otherwise every step below
        // would exercise the wrong screen.
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // Four pages are indexed 0 to 3, so setCurrentItem(3) is the last; the enter button may
        // show only after the page change settles, hence the poll on its visibility.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        Jobs.waitFor(() -> guide.findViewById(R.id.btn_guide).getVisibility() == View.VISIBLE);
        Jobs.click(guide, R.id.btn_guide);
        Intent welcome = shadowOf(guide).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The captured intent is handed to a real WelcomeActivity so that its extras and its
        // agreement dialog behave as after a real start.
        return Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
    }

    // G1-J4: the four tabs, each showing its own page
    @Test
    public void switchTabs() {
        Jobs.backend();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SupermarketFragment.class, shownPage(main));
        Jobs.click(main, R.id.ll_main_news);
        assertEquals(NewsFragment.class, shownPage(main));
        Jobs.click(main, R.id.ll_main_pick);
        assertEquals(PlaceholderFragment.class, shownPage(main));
        Jobs.click(main, R.id.ll_mine);
        assertEquals(MyFragment.class, shownPage(main));
        Jobs.click(main, R.id.ll_main_supermarket);
        assertEquals(SupermarketFragment.class, shownPage(main));
    }

    private static Class<?> shownPage(FragmentActivity activity) {
        // A condition that already holds: the call is made so that pending work settles before the
        // fragments are read.
        Jobs.waitFor(() -> true);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Several tab fragments can sit in the container at once, so the visible one is the
            // answer; null comes back if none is, and the caller's assertEquals then fails.
            if (page.getId() == R.id.real_tab_content && page.isVisible()) {
                return page.getClass();
            }
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the query, ignoring case, so the
        // agree text also finds the decline button; the exact-equals check below keeps the two
        // apart.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                Jobs.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
