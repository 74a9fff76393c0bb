/*
 * Shows a modal dialog built from three asset images (background, confirm and cancel) named in the
 * constructor and loaded through T.getImageFromAssets in onCreate. The back key and outside
 * touches cannot close it. Each button only reports to the OnCloseListener, with confirm true or
 * false, so the listener must close the dialog. setBtnLoadFinish later swaps the confirm image for
 * a fixed asset.
 */
package cn.com.jalrenia.ketangyouxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.util.T;

public class CustomDialog extends Dialog {
	public Context context;
	public String iv_bg, iv_confirm, iv_cancel;
	public OnCloseListener listener;
	/**
	 * Kept as a field because setBtnLoadFinish changes its image later; it is null until onCreate
	 * has run.
	 */
	ImageView dialog_custom_btn_confirm;
	
	public CustomDialog(Context context, int theme, String iv_bg, String iv_confirm, String iv_cancel, OnCloseListener listener) {
		super(context, theme);
		this.context = context;
		this.iv_bg = iv_bg;
		this.iv_confirm = iv_confirm;
		this.iv_cancel = iv_cancel;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_custom);
		// Together with setCancelable(false), this removes both user ways of closing, so only code
		// holding the Dialog (normally the listener) can dismiss it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		ImageView dialog_custom_bg = (ImageView) findViewById(R.id.dialog_custom_bg);
		dialog_custom_btn_confirm = (ImageView) findViewById(R.id.dialog_custom_btn_confirm);
		ImageView dialog_custom_btn_cancel = (ImageView) findViewById(R.id.dialog_custom_btn_cancel);
		
		dialog_custom_bg.setBackgroundDrawable(T.getImageFromAssets(context, iv_bg));
		dialog_custom_btn_confirm.setBackgroundDrawable(T.getImageFromAssets(context, iv_confirm));
		dialog_custom_btn_cancel.setBackgroundDrawable(T.getImageFromAssets(context, iv_cancel));
		
		dialog_custom_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// With a null listener, neither button does anything, and the dialog cannot be
            	// closed from the screen.
            	if(listener != null)
            		listener.onClick(CustomDialog.this, v, true);
            }
        });
		dialog_custom_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(listener != null)
            		listener.onClick(CustomDialog.this, v, false);
            }
        });
	}

	/**
	 * Receives the dialog itself so the callback can dismiss it; confirm is true for the confirm
	 * button and false for cancel.
	 */
	public interface OnCloseListener {
		public void onClick(Dialog dialog, View view, boolean confirm);
	}
	
	/**
	 * Reads the field set in onCreate, so calling it before the dialog has been shown throws a
	 * NullPointerException.
	 */
	public void setBtnLoadFinish(){
    	dialog_custom_btn_confirm.setBackgroundDrawable(T.getImageFromAssets(context, "videoad_dialog_btn_confirm.dll"));
    }
}
