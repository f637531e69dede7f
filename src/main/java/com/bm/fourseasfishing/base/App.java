/*
 * Holds process-wide state: the single Application instance, reached through getInstance, plus the
 * logged-in user, profile data, channel code and a shared list of progress dialogs. onCreate
 * records the instance, creates the empty progress list and starts the HuanXin and Tencent SDKs.
 * BaseFragment dismisses and empties that list whenever a request answers or fails.
 */
package com.bm.fourseasfishing.base;

import android.app.Application;

import com.bm.fourseasfishing.hx.HuanXinHelper;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

	static final String TAG = App.class.getSimpleName();
	public static String AppFilePath = "app";
	public static boolean TITLE = false;

	/**
	 * Assigned in onCreate; getInstance returns null before the Application has been created.
	 */
	private static App instance;

	public static boolean FLAG=false;

	// 区分是银行卡绑定还是修改开户行
	public static int BANKCARD=0;

    public static boolean ISNOTYES=false;

	private int TAG_FROM=0;

	private String code="";
	public boolean isLogin;
	public boolean huanXinIsLogin;
	/**
	 * Progress dialogs to close when a network reply arrives; created in onCreate, so it is null
	 * until then.
	 */
	private List<CustomProgress> progressList;
	private String channelCode;
	private User mUser;
	private  PersonalMessageBean personalMessageBean;

	public boolean isCancellation=true;

	public List<CustomProgress> getProgressList() {
		return progressList;
	}

	public void setProgressList(List<CustomProgress> progressList) {
		this.progressList = progressList;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public User getUser_2() {
		return mUser;
	}

	public void setUser(User user) {
		mUser = user;
	}

    @Override
	public void onCreate() {
		// Assigned before super.onCreate and before the SDK setup below, so code reached from
		// those calls can already use getInstance.
		instance=this;
		super.onCreate();

		progressList = new ArrayList<>();
		// 初始化环信
		HuanXinHelper.getInstance().init(instance);
		// 初始化 腾讯
		tencent= Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	public static String getTAG() {
		return TAG;
	}

	public static App getInstance() {
        return instance;
    }
	public static boolean isFLAG() {
		return FLAG;
	}

	public static void setFLAG(boolean flag) {
		FLAG = flag;
	}

	public static boolean isTITLE() {
		return TITLE;
	}

	public static void setTITLE(boolean tITLE) {
		TITLE = tITLE;
	}

	public int getTAG_FROM() {
		return TAG_FROM;
	}

	public void setTAG_FROM(int tagFROM) {
		TAG_FROM = tagFROM;
	}

	public static int getBANKCARD() {
		return BANKCARD;
	}

	public static void setBANKCARD(int bANKCARD) {
		BANKCARD = bANKCARD;
	}
	
	/**
	 * Reads and writes a static field through instance methods, so the value is shared by all
	 * callers rather than held per App object.
	 */
	public boolean ISNOTYES() {
		return ISNOTYES;
	}

	public void setISNOTYES(boolean iSNOTYES) {
		ISNOTYES = iSNOTYES;
	}

	public Tencent tencent;

	public PersonalMessageBean getPersonalMessageBean() {
		return personalMessageBean;
	}

	public void setPersonalMessageBean(PersonalMessageBean personalMessageBean) {
		this.personalMessageBean = personalMessageBean;
	}
}
