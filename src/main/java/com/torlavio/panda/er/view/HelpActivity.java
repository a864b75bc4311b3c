/*
 * Inflates the help layout once in onCreate; it keeps no state and handles no input of its own.
 */
package com.torlavio.panda.er.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏规则：text_rule 是标题，text_help 是规则。返回键回到游戏。
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
