/*
 * Shows a screen of tiles, one per related app; each tile's click passes this activity and a fixed
 * package name to T.installApp. The other_app layout must contain every tile id, because the
 * findViewById results are used without a null check. The static self field is set in onCreate and
 * cleared in onDestroy, and it serves as the Context for the anonymous listeners and the Back
 * handler. Back always leads to Menu and closes this screen.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.util.T;

public class OtherApp extends Activity {
	Tuotuoapp app;
	/**
	 * Static so the click listeners and onKeyDown can use the activity as a Context. It is
	 * replaced on each onCreate and cleared when that activity is destroyed.
	 */
	static Context self;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.other_app);
        
        // Set before the listeners are attached, because each listener reads self only when
        // clicked.
        self = this;
        app = (Tuotuoapp) getApplication();
        
        RelativeLayout tuotuo = (RelativeLayout) findViewById(R.id.tuotuo);
        // All ten tiles follow this same pattern and differ only in their view id and package
        // name.
        tuotuo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.tuotuo");
            }
        });
        
        RelativeLayout tuotuo2 = (RelativeLayout) findViewById(R.id.tuotuo2);
        tuotuo2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.tuotuo2");
            }
        });
        
        RelativeLayout tutule = (RelativeLayout) findViewById(R.id.tutule);
        tutule.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.tutule");
            }
        });

        RelativeLayout xuehanzi = (RelativeLayout) findViewById(R.id.xuehanzi);
        xuehanzi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.xuehanzi");
            }
        });

        RelativeLayout shengshengle = (RelativeLayout) findViewById(R.id.shengshengle);
        shengshengle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.shengshengle");
            }
        });

        RelativeLayout pingping = (RelativeLayout) findViewById(R.id.pingping);
        pingping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.pingping");
            }
        });

        RelativeLayout xueyingyu = (RelativeLayout) findViewById(R.id.xueyingyu);
        xueyingyu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.xueyingyu");
            }
        });

        RelativeLayout zhaozhaole = (RelativeLayout) findViewById(R.id.zhaozhaole);
        zhaozhaole.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                T.installApp(self, "cn.com.jalrenia.zhaozhaole");
            }
        });
        
        RelativeLayout kidplayer = (RelativeLayout) findViewById(R.id.kidplayer);
        kidplayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.kidplayer");
            }
        });
        
        RelativeLayout happystudypark = (RelativeLayout) findViewById(R.id.happystudypark);
        happystudypark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	T.installApp(self, "cn.com.jalrenia.happystudypark");
            }
        });
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to Menu explicitly rather than to whatever is below on the stack, then closes
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			// This flag keeps onUserLeaveHint from being called on this activity as Menu comes to
			// the front.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.setClass(self, Menu.class);
			self.startActivity(intent);
			// Finishing removes this screen from the stack, so Back pressed in Menu does not
			// return here.
			finish();
			// Returning true consumes the key, so the default Back handling does not also run.
			return true;
		}
		
		// Every other key keeps its default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override 
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The comparison comes first so that destroying an older instance cannot clear the self of
		// a newer one.
		if (self == this)
			self = null;
	}
}
