/*
 * Exercises library screens: RouteActivity and NavigationActivity for driving and walking routes,
 * a pull-to-refresh grid demo, a paging grid demo and a one-image carousel. route launches
 * RouteActivity with fixed start and end coordinates, and distance recomputes the straight-line
 * distance the expected texts need. find locates a view by its exact text, and drag sends a slow
 * touch sequence; CommunityPostTest reuses drag on a forum list.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.fourseasfishing.utils.lunbo.CarouselViewPager;
import com.bm.fourseasfishing.view.TextListView;
import com.hyphenate.easeui.ui.NavigationActivity;
import com.hyphenate.easeui.ui.RouteActivity;
import com.jingchen.pulltorefresh.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1 navigation (RouteActivity -> NavigationActivity on the AMap stand-in), J2 the pull-to-refresh and page-grid demos. */
public class LibraryTest extends AppTestBase {

    /**
     * route and distance share these points, so the expected texts agree with the extras.
     */
    private static final double LAT = 22.5431, LON = 114.0579, END_LAT = 22.5530, END_LON = 114.0710;

    /** RouteActivity as the product screen's route button opens it (my position, the shop's position). */
    private static RouteActivity route() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class);
        intent.putExtra("mLatitude", LAT);
        intent.putExtra("mLongitude", LON);
        intent.putExtra("endLatitude", END_LAT);
        intent.putExtra("endLongtitude", END_LON);
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    private static String distance() {
        float[] d = new float[1];
        Location.distanceBetween(LAT, LON, END_LAT, END_LON, d);
        // The metres are rounded to a whole number, divided by 1000 and printed with one decimal:
        // 1712.6 m rounds to 1713, becomes 1.713 and prints as 1.7公里.
        return String.format("%.1f公里", Math.round(d[0]) / 1000f);
    }

    /** Clicks the view showing the text, returns the Activity it starts. */
    private static NavigationActivity navigate(RouteActivity route, String button) throws Exception {
        // find returns null when no view has the exact text, and the click then throws.
        find(route.getWindow().getDecorView(), button).performClick();
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        NavigationActivity navi = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        // The navigation screen is built from the started intent and awaited until it shows its
        // in-progress text.
        waitFor(() -> show(navi).contains("导航中"));
        return navi;
    }

    private static View find(View view, String text) {
        // The search is depth-first in child order, so the first view with exactly this text wins.
        // Only TextViews and their subclasses can match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void driveRouteStartsNavigation() throws Exception {
        RouteActivity route = route();
        assertTrue(show(route).contains("直线距离：" + distance()));

        String texts = show(navigate(route, "驾车导航"));
        assertTrue(texts, texts.contains("驾车导航中"));
        // The coordinates appear as Java prints doubles, joined by a comma and a space.
        assertTrue(texts, texts.contains("起点：" + LAT + ", " + LON));
        assertTrue(texts, texts.contains("终点：" + END_LAT + ", " + END_LON));
        assertTrue(texts, texts.contains("全程：" + distance()));
    }

    @Test
    public void walkRouteAndLeaving() throws Exception {
        RouteActivity route = route();
        NavigationActivity navi = navigate(route, "步行导航");
        assertTrue(show(navi).contains("步行导航中"));

        find(navi.getWindow().getDecorView(), "退出导航").performClick();
        // Leaving navigation finishes only that screen; the back text on the route screen then
        // finishes the route.
        assertTrue(navi.isFinishing());
        find(route.getWindow().getDecorView(), "返回").performClick();
        assertTrue(route.isFinishing());
    }

    /** Drags the view by dy pixels, slowly (no fling), in small steps. */
    static void drag(View view, float x, float y, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t. Event times step 100 ms apart, and each move adds a tenth
        // of dy.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // This extra move repeats the end position 1000 ms after the last step, and the UP follows
        // 100 ms later at the same place. The last movement before release therefore has no speed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void pullDownRefreshesPullUpAppendsTwelve() throws Exception {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layout = demo.findViewById(R.id.refresh_view);
        GridView grid = (GridView) demo.findViewById(R.id.gridview_test);
        // The demo fills its first twelve cells.
        waitFor(() -> grid.getChildCount() == 12);
        assertTrue(show(demo).contains("0 | 1 | 2"));

        // Pulling down 300 px from y 50 refreshes and keeps the count at twelve.
        drag(layout, 100, 50, 300);
        assertTrue(show(demo).contains("刷新成功"));
        assertEquals(12, grid.getAdapter().getCount());

        // Dragging up from y 350 to 50 loads more. The loading text shows before the twelve new
        // items arrive.
        drag(layout, 100, 350, -300);
        assertTrue(show(demo).contains("正在加载..."));
        waitFor(() -> grid.getAdapter().getCount() == 24);
        assertTrue(show(demo).contains("加载成功"));
        for (int k = 0; k < 12; k++) {
            // Appended item k equals MainActivity.index times 12 plus k, so with index 1 the items
            // run from 12 to 23.
            assertEquals(MainActivity.index * 12 + k, grid.getAdapter().getItem(12 + k));
        }
    }

    @Test
    public void pageGridLoadsTwentyMoreAtTheEnd() throws Exception {
        TextListView demo = Robolectric.buildActivity(TextListView.class).setup().get();
        ViewGroup content = (ViewGroup) demo.findViewById(android.R.id.content);
        // The grid is the first child of the first child under the content view.
        GridView g = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        waitFor(() -> g.getChildCount() > 0);
        assertEquals(20, g.getAdapter().getCount());
        assertTrue(show(demo).contains("第0个 | 第1个"));

        // Dragging up from y 400 to 10 reaches the end and loads twenty more.
        drag(g, 100, 400, -390);
        waitFor(() -> g.getAdapter().getCount() == 40 && show(demo).contains("第19个"));
    }

    @Test
    public void carouselWithOneImageShowsItOnTheCurrentPage() throws Exception {
        TextListView host = Robolectric.buildActivity(TextListView.class).setup().get();
        CarouselViewPager carousel = new CarouselViewPager(host);
        host.setContentView(carousel);
        carousel.initImage(new TextView(host), new int[]{R.drawable.add});
        // Measuring and laying out by hand at 480 by 240 gives the pager real child positions.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 480, 240);
        ViewGroup pager = (ViewGroup) carousel.getChildAt(0);
        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Some page must sit where the pager is scrolled to, which means the single image is
            // on the current page.
            shown |= pager.getChildAt(i).getLeft() == pager.getScrollX();
        }
        assertTrue(shown);
    }
}
