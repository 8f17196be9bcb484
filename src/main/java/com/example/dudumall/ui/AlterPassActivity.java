/*
 * Shows the change-password form, binding the old, new and confirm fields and the save button in
 * onCreate. It also reports each resume and pause of the screen to Umeng's MobclickAgent
 * analytics.
 */
package com.example.dudumall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.dudumall.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */

public class AlterPassActivity extends Activity {

	private Button btn_save;  //保存
	private EditText editText_old, editText_new, editText_ensure_new;//旧密码  新密码   确认密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_pass);
		initView();
		initNets();
	}

	private void initView() {
		editText_old = (EditText) findViewById(R.id.editText_old);
		editText_new = (EditText) findViewById(R.id.editText_new);
		editText_ensure_new = (EditText) findViewById(R.id.editText_ensure_new);
		btn_save = (Button) findViewById(R.id.btn_save);
	}

	private void initNets() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so each visit to this screen is reported as a
		// matched start and end.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
