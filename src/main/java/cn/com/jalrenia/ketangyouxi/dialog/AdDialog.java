/*
 * Shows a promotion dialog. Tapping the banner area passes a fixed package name to T.installApp,
 * and tapping the close text does not. On either tap, if the checkbox is ticked, the string
 * "false" is stored under a preference key and empty message 0 goes to the Handler the owner
 * passed in; then the dialog dismisses itself.
 */
package cn.com.jalrenia.ketangyouxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.util.T;

public class AdDialog extends Dialog {
	public Context context;
	public Handler handler;
	public AdDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_ad);
		RelativeLayout dialog_ad_rl = (RelativeLayout) findViewById(R.id.dialog_ad_rl);
		TextView dialog_ad_close = (TextView) findViewById(R.id.dialog_ad_close);
		// Declared final so both anonymous click listeners can read whether the box was ticked at
		// the moment of the tap.
		final CheckBox dialog_ad_cb = (CheckBox) findViewById(R.id.dialog_ad_cb);
		
		dialog_ad_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception is printed and dismiss() is skipped, so if installApp or putSP
				// throws, the dialog stays open.
				try {
					T.installApp(context, "cn.com.jalrenia.xuexiyouxi");
					if(dialog_ad_cb.isChecked()){
						T.putSP(context, "AD_DIALOG_SHOW", "ad_dialog_show", "false");
						// Message 0 lets the owner react to the opt-out; what it does with it is
						// the owner's choice.
						handler.sendEmptyMessage(0);
					}
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		dialog_ad_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(dialog_ad_cb.isChecked()){
						T.putSP(context, "AD_DIALOG_SHOW", "ad_dialog_show", "false");
						handler.sendEmptyMessage(0);
					}
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
