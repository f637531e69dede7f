/*
 * Checks a member's home page and the people list from the shopkeeper's account, after the angler
 * has posted so that the page has a post to show. Following is switched on and off on both
 * screens, and each switch is checked by its toast or its label.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.CommunityPostTest.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.activity.SignPeopleActivity;

import org.junit.Test;

/** A member's page with posts and equipment, following and unfollowing; people of one work type. */
public class CommunityPeopleTest extends AppTestBase {

    @Test
    public void memberPageFollowAndPosts() throws Exception {
        String title = unique("我的鲈鱼");
        post(as(ANGLER_PHONE, ANGLER_PASSWORD), "3", "8", title);

        as(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        PersonalHomePageActivity page = open(PersonalHomePageActivity.class,
                new Intent().putExtra("key", "0").putExtra("memberId", "M1001").putExtra("followFlag", "0"));
        waitShown(page, "ID:海边钓客");
        waitShown(page, title);
        TextView follow = page.findViewById(R.id.tv_right);
        follow.performClick();
        waitToast("关注成功");
        assertEquals("取消关注", follow.getText().toString());
        // Switching to the equipment tab between the two taps checks that the follow button still
        // responds afterwards.
        page.findViewById(R.id.activity_personal_homepage_my_equipment).performClick();
        follow.performClick();
        waitToast("已取消关注");
        assertEquals("关注", follow.getText().toString());

        SignPeopleActivity people = open(SignPeopleActivity.class, new Intent().putExtra("workType", "001").putExtra("title", "达人推荐"));
        waitShown(people, "海边钓客");
        ListView list = people.findViewById(R.id.sign_people_list);
        // The same visible row is tapped twice. The first tap must show the followed label, and
        // the second must remove it from the list.
        list.getChildAt(1).findViewById(R.id.add_follow_text).performClick();
        waitShown(people, "已关注");
        list.getChildAt(1).findViewById(R.id.add_follow_text).performClick();
        waitFor(() -> !visibleTexts(list).contains("已关注"));
    }
}
