/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.valletro.dagan;

public final class Manifest {
	public static final class permission {
		/*
		 * 推送通知
		 */
		public static final String JPUSH_MESSAGE = "com.valletro.dagan.permission.JPUSH_MESSAGE";
	}
}
