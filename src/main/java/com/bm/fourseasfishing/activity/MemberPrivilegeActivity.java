package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.User;

/**
 * 会员特权：显示会员等级、成长值、消费等级、影响力等级和积分。
 * 取“我的”页最近读到的个人信息（MEMBERINFOSE），没有时取登录时的用户信息。
 */
public class MemberPrivilegeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_member_privilege);
		setTitleName("会员特权");
		showGrade();
	}

	private void showGrade() {
		String memberGrade = null;
		String growthValue = null;
		String consLevel = null;
		String influenceLevel = null;
		String integral = null;
		PersonalMessageBean bean = myApp.getPersonalMessageBean();
		User user = myApp.getUser_2();
		if (bean != null) {
			memberGrade = bean.getMemberGrade();
			growthValue = bean.getGrowthValue();
			consLevel = bean.getConsLevel();
			influenceLevel = bean.getInfluenceLevel();
			integral = bean.getIntegral();
		} else if (user != null) {
			memberGrade = user.memberGrade;
			growthValue = user.growthValue;
			consLevel = user.consLevel;
			influenceLevel = user.influenceLevel;
			integral = user.integral;
		}
		setValue(R.id.activity_member_privilege_grade, memberGrade);
		setValue(R.id.activity_member_privilege_growth, growthValue);
		setValue(R.id.activity_member_privilege_cons_level, consLevel);
		setValue(R.id.activity_member_privilege_influence_level, influenceLevel);
		setValue(R.id.activity_member_privilege_integral, integral);
	}

	/**
	 * 没有的值显示“暂无”
	 */
	private void setValue(int id, String value) {
		TextView textView = findTextViewById(id);
		textView.setText(TextUtils.isEmpty(value) ? "暂无" : value);
	}
}
