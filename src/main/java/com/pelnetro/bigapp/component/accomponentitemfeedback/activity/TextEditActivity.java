/*
 * Text-editing screen opened for a result. The static launchers pack a title, the starting text, a
 * maximum and minimum length, a hint, an id and a save-prompt flag into an Intent. bindViews reads
 * these extras, sets up the counter labels and the right-hand finish button, and attaches a text
 * watcher that keeps the typed-character count and the button's enabled state current. On finish,
 * the edited text and the untouched id are returned with RESULT_OK. Back navigation can ask
 * whether to save when the text differs from the starting text.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemfeedback.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.EditLimitTextWatcher;

/**
 * 文字编辑界面
 */
public class TextEditActivity extends CommonActivity {
	/**
	 * Read from KEY_ID on launch and put back unchanged into the result Intent, so the caller can
	 * tell which item was edited.
	 */
	private String contentId;

	
	/**
	 * Intent extra keys. KEY_CONTENT carries the starting text in and the edited text out;
	 * KEY_WORD_HINT becomes the EditText hint.
	 */
	public static final String KEY_ACTIVITY_TITLE = "KEY_ACTIVITY_TITLE";
	public static final String KEY_CONTENT = "KEY_CONTENT";
	public static final String KEY_REMAIN_WORD_COUNT = "KEY_REMAIN_WORD_COUNT";

	/** 需要保存修改 */
	public static final String KEY_SHOW_SAVE_DIALOG = "KEY_SHOW_SAVE_DIALOG";

	public static final String KEY_ID = "KEY_ID";

	/** 最小输入长度 */
	public static final String KEY_WORD_MIN_COUNT = "KEY_WORD_MIN_COUNT";

	/** 文本提示内容 */
	public static final String KEY_WORD_HINT = "KEY_WORD_HINT";
	
	public static final String KEY_TITLE = "KEY_TITLE";

	/**最小长度提示*/
	public static final String KEY_TOAST = "KEY_TOAST";

	/** 最大可输入字数 */
	private int remainWordCount = 70;

	/** 已输入字数 */
	private int inputCount = 0;

	/** 最小输入长度 */
	private int minSize = 0;

	/** 长度不够提示 */
	private String toast = "";

	/** 文本提示 */
	protected String hint = "";

	/**
	 * 是否需要每次编辑后需要进行保存
	 */
	private boolean showSaveDialog = false;

	/**
	 * This is the only launcher that sets KEY_SHOW_SAVE_DIALOG; the others leave the save prompt
	 * off.
	 */
	public static void startActionForResult(Activity activity, String title,
	        String hintContent, int maxCount, int minCount, int requestCode,
	        String content, boolean showSaveDialog) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_MIN_COUNT, minCount);
		intent.putExtra(KEY_WORD_HINT, content);
		intent.putExtra(KEY_SHOW_SAVE_DIALOG, showSaveDialog);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * No minimum is passed, so minSize stays 0 and the finish button is enabled only once
	 * non-blank text exists.
	 */
	public static void startActionForResult(Activity activity, String title,
	        String hintContent, int maxCount, int requestCode, String hint) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_HINT, hint);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActionForResult(Activity activity, String title,
	        String hintContent, int maxCount, int minCount, int requestCode,
	        String content) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_MIN_COUNT, minCount);
		intent.putExtra(KEY_WORD_HINT, content);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The id goes out under KEY_ID and comes back in the result; minSize stays 0.
	 */
	public static void startActionForResult(Activity activity, String title,
	        String hintContent, String id, int maxCount, int requestCode,
	        String content) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_ID, id);
		intent.putExtra(KEY_WORD_HINT, content);
		activity.startActivityForResult(intent, requestCode);

	}

	public static void startActionForResult(Activity activity, String title,
	        String hintContent, String id, int maxCount, int minCount,
	        int requestCode, String content) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_MIN_COUNT, minCount);
		intent.putExtra(KEY_ID, id);
		intent.putExtra(KEY_WORD_HINT, content);
		activity.startActivityForResult(intent, requestCode);

	}

	/**
	 * toast is the message shown when the text is shorter than minCount at finish time.
	 */
	public static void startActionForResult(Activity activity, String title,
	        String hintContent, int maxCount, int requestCode, String content,
	        int minCount, String toast) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_HINT, content);
		intent.putExtra(KEY_WORD_MIN_COUNT, minCount);
		intent.putExtra(KEY_TOAST, toast);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Besides the limits, this sets the toast text shown when the minimum length check fails.
	 */
	public static void startActionForResult(Activity activity, String title,
	        String hintContent, int maxCount, int minWordCount, int requestCode,
	        String content, int minCount, String toast) {
		Intent intent = new Intent(activity, TextEditActivity.class);
		intent.putExtra(KEY_ACTIVITY_TITLE, title);
		intent.putExtra(KEY_CONTENT, hintContent);
		intent.putExtra(KEY_REMAIN_WORD_COUNT, maxCount);
		intent.putExtra(KEY_WORD_MIN_COUNT, minWordCount);
		intent.putExtra(KEY_WORD_HINT, content);
		intent.putExtra(KEY_WORD_MIN_COUNT, minCount);
		intent.putExtra(KEY_TOAST, toast);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The layout must be set before bindViews, because bindViews looks up its views by id.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViews();
		bindViews();
	}

	public void setContentViews() {
		setContentView(R.layout.activity_edit_text);
	}

	private EditText editText;

	/** 文本内容 */
	private String content;

	private TextView saveButton;

	/**
	 * Reads the extras, then wires the views. The starting text is set last, after the watcher is
	 * attached, so the watcher also runs for it and sets the count and button state.
	 */
	public void bindViews() {
		Intent intent = getIntent();
		if (intent != null) {
			remainWordCount = intent.getIntExtra(KEY_REMAIN_WORD_COUNT,
			        remainWordCount);
			minSize = intent.getIntExtra(KEY_WORD_MIN_COUNT, 0);
			toast = intent.getStringExtra(KEY_TOAST);
			contentId = intent.getStringExtra(KEY_ID);
			hint = intent.getStringExtra(KEY_WORD_HINT);
			String title = intent.getStringExtra(KEY_ACTIVITY_TITLE);
			showSaveDialog = intent.getBooleanExtra(KEY_SHOW_SAVE_DIALOG,
			        false);
			if (!TextUtils.isEmpty(title)) {
				setCenterTitle(title);
			}
		}
		//默认也是限制长度为70 则需要显示
		editText = (EditText) findViewById(R.id.edit_content);
		// Shows the limit as passed. With -1 the label would read "-1", but its container is
		// hidden just below.
		TextView max_count = (TextView) findViewById(R.id.max_count);
		max_count.setText(remainWordCount + "");
		// -1 means no limit: the counter row is hidden, and the watcher receives Integer.MAX_VALUE
		// in its place.
		if (remainWordCount == -1) {
			findViewById(R.id.layout_remain_word).setVisibility(View.GONE);
			remainWordCount = Integer.MAX_VALUE;
		}
		// The button comes from the right_menu view; every use below is null-guarded in case the
		// layout lacks it.
		saveButton = getRightButton();
		if (saveButton != null) {
			saveButton.setText(R.string.finish);
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {
					// 最小长度提示
					if (minSize != 0 && editText.getText().length() < minSize) {
						// Example: with minSize 10 and 4 characters typed, only the toast appears
						// and the screen stays open. With minSize 0 this check is skipped.
						ToastUtils.show(TextEditActivity.this, toast);
						return;
					}
					Intent intent = new Intent();
					// The id is null when the launcher did not pass one.
					intent.putExtra(KEY_CONTENT, editText.getText().toString());
					intent.putExtra(KEY_ID, contentId);
					setResult(RESULT_OK, intent);
					// Hides the keyboard before finish so it does not linger over the caller.
					SystemUtils.hideSoftInput(TextEditActivity.this, 0);
					finish();
				}
			});
			saveButton.setEnabled(true);
		}
		// 无最小长度限制时，输入内容前不可提交
		if (minSize == 0 && saveButton != null) {
			saveButton.setEnabled(false);
		}
		// Despite its name, this label shows how many characters have been typed, not how many
		// remain.
		final TextView remainWord = (TextView) findViewById(R.id.remain_word);
		remainWord.setText(inputCount + "");
		editText.setHint(hint);
		// remainWordCount has already been replaced by Integer.MAX_VALUE here when -1 was passed,
		// so the watcher gets the final limit.
		editText.addTextChangedListener(
		        new EditLimitTextWatcher(remainWordCount, editText) {

			        @Override public void afterTextChanged(Editable s) {
				        super.afterTextChanged(s);
				        int size = s.toString().length();
				        // 不允许输入空格 遇到空格清空输入框里面的所有文本 为了免于再次判断是否为空 直接设为""
				        if (0 != minSize && size > 0 && TextUtils.isEmpty(
				                s.toString().trim())) {
					        // Clearing the text fires afterTextChanged again with size 0, which
					        // then takes the else branch and resets the count to 0.
					        editText.setText("");
				        } else {
					        inputCount = editText.getText().length();
					        remainWord.setText(inputCount + "");
					        // 有最小长度限制时，由点击时校验
					        if (0 != minSize) {

					        } else {
						        // minSize is 0 in this branch, so this reads as "non-empty and not
						        // only whitespace". Example: "  " gives a trimmed length of 0, so
						        // the button is disabled; " a" enables it.
						        if (editText.getText().length() > minSize
						                && editText.getText()
						                        .toString()
						                        .trim()
						                        .length() > minSize) {
							        if (saveButton != null) {
								        saveButton.setEnabled(true);
							        }
						        } else {
							        if (saveButton != null) {
								        saveButton.setEnabled(false);
							        }
						        }
					        }
				        }
			        }
		        });
		// Sets the starting text, then moves the cursor to its end so typing appends.
		if (intent != null) {
			content = intent.getStringExtra(KEY_CONTENT);
			editText.setText(content);
			if (editText.getText() != null) {
				Selection.setSelection(editText.getText(),
				        editText.getText().length());
			}
		}
	}

	public Button getRightButton() {
		Button rightButton = (Button) findViewById(R.id.right_menu);
		return rightButton;
	}

	/**
	 * Hides the keyboard before the base class handles navigation back.
	 */
	@Override public boolean onNavigationBack() {
		SystemUtils.hideSoftInput(this, 0);
		return super.onNavigationBack();
	}

	public TextView getSaveButton() {
		return saveButton;
	}

	public void setRemainWordCount(int remainWordCount) {
		this.remainWordCount = remainWordCount;
	}

	/**
	 * Sends the hardware back key through the same save check as goBack.
	 */
	@Override public void onBackPressed() {
		goBack();
	}

	/**
	 * Example with the prompt on and starting text "abc": an emptied field or "abc" leaves at
	 * once, while "abcd" opens the save dialog.
	 */
	@Override public void goBack() {
		// 如果编辑后需要保存
		if (showSaveDialog) {
			if (StringUtils.isEmpty(editText.getText())) {
				super.goBack();
			} else {
				if (editText.getText().toString().equals(content)) {
					super.goBack();
				} else {
					showSaveDialog();
				}
			}
		} else {
			super.goBack();
		}
	}

	/**
	 * 是否需要保存选择
	 */
	private void showSaveDialog() {
		// Cancel closes without setting a result. Save reuses the finish button's click path, so
		// the minimum length check still applies.
		CustomDialog dialog = new CustomDialog.Builder(this).setTitle("是否保存？")
		        .setNegativeButton(R.string.cancel,
		                new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog,
			                        int which) {
				                finish();
			                }
		                })
		        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        // If the text is too short, this shows the toast and the screen stays
				        // open.
				        saveButton.performClick();
			        }
		        })
		        .create();
		dialog.show();
	}

}
