/* Stand-in for the Hyphenate chat SDK's EMError (not the vendor's code): the error codes the app and this stand-in use. */
package com.hyphenate;

public class EMError {
	/** 用户名为空 */
	public static final int INVALID_USER_NAME = 101;
	/** 密码为空 */
	public static final int INVALID_PASSWORD = 102;
	/** 未登录 */
	public static final int USER_NOT_LOGIN = 201;
	/** 账号在另一台设备登录 */
	public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
	/** 账号被删除 */
	public static final int USER_REMOVED = 207;
	/** 群组 id 无效 */
	public static final int GROUP_INVALID_ID = 600;
	/** 群成员已满 */
	public static final int GROUP_MEMBERS_FULL = 604;
}
