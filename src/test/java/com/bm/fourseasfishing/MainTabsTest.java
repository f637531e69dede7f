package com.bm.fourseasfishing;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bm.fourseasfishing.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** After login every tab of the tab host opens and shows its first data from the server. */
public class MainTabsTest extends AppTestBase {

    private static final int[] TABS = {R.id.main_tab_advisory, R.id.main_tab_circle, R.id.main_tab_store,
            R.id.main_tab_car, R.id.main_tab_message, R.id.main_tab_mine};

    /** A text each tab shows once its data is in (the message tab: its title; the angler has no chats yet). */
    private static final String[] SHOWS = {"周末拼团出海", "店铺好友", "为你推荐", "结算", "消息中心", "海边钓客"};

    @Test
    public void everyTabOpensWithItsData() throws Exception {
        Intent next = login(ANGLER_PHONE, ANGLER_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            settleNetwork();
            String texts = visibleTexts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains(SHOWS[i]));
        }
    }
}
