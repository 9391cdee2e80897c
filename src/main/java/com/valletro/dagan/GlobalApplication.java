/*
 * Sets up process-wide services when the Android application starts. onCreate first installs the
 * default uncaught-exception handler and then runs init, which works in a fixed order: it builds
 * the shared Gson, hands it to the Reservoir disk cache, initializes DisplayUtils,
 * EntityConstants, CLT and JPush, and finally copies JPush's registration ID into EntityConstants.
 * The constructor stores the instance in a static field, which getInstance returns.
 */
package com.valletro.dagan;

import cn.jpush.android.api.JPushInterface;

import com.anupcowkur.reservoir.Reservoir;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valletro.dagan.common.AppException;
import com.valletro.dagan.common.MApplication;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.module.weibo.adapter.CLT;

public class GlobalApplication extends MApplication {

	public static final long ONE_KB = 1 * 1024;
	/**
	 * ONE_KB squared: 1024 * 1024 = 1,048,576 bytes.
	 */
	public static final long ONE_MB = 1 * ONE_KB * ONE_KB;
	/**
	 * 3 * 1,048,576 = 3,145,728 bytes, passed to Reservoir as the cache size cap.
	 */
	public static final long CACHE_DATA_MAX_SIZE = 3 * ONE_MB;
	public Gson gson;

	private static GlobalApplication app;

	@Override
	public void onCreate() {
		super.onCreate();

		// Installed before init, so an exception thrown during setup reaches the application's
		// handler.
		registerUncaughtExceptionHandler();

		init();
	}

	public GlobalApplication() {
		// Android creates the application object itself, and this assignment is what getInstance
		// normally hands back.
		app = this;
	}

	public static synchronized GlobalApplication getInstance() {
		if (app == null)
			app = new GlobalApplication();
		return app;
	}

	@Override
	public void exit() {
		try {
			removeAll();// 结束Activity
			System.exit(0);
		} catch (Exception e) {
		}
	}

	private void init() {
		// Must run before initReservoir, which passes gson to the cache as its serializer.
		initGson();

		initReservoir();

		// 初始化 DisplayUtils
		DisplayUtils.init(app);

		EntityConstants.init();
		CLT.Init(this);
		
		//极光推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
        
        // Read only after JPushInterface.init, then kept in a static field for other code to use.
        EntityConstants.registrationID=JPushInterface.getRegistrationID(this);
	}

	/**
	 * 初始化 Gson 对象
	 */
	private void initGson() {
		gson = new GsonBuilder().create();
	}

	/**
	 * 初始化缓存组件
	 */
	private void initReservoir() {
		try {
			// A failure here is only logged, and startup continues without a working cache.
			Reservoir.init(this, CACHE_DATA_MAX_SIZE, gson);// 以GSON作为解析库
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 捕获所有未处理的异常
	 */
	private void registerUncaughtExceptionHandler() {
		// 注册未捕获异常捕捉器
		Thread.setDefaultUncaughtExceptionHandler(
				AppException.getAppExceptionHandler());

	}
}
