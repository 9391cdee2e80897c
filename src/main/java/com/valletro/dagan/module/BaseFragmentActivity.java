package com.valletro.dagan.module;

import android.support.v7.app.AppCompatActivity;

/**
 * 带 Fragment 的页面基类（MainActivity）
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
