package cn.com.jalrenia.ketangyouxi.yingyu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.HashMap;
import java.util.Map;

//动物字母
public class DongWuZhiMu extends BaseGameActivity {
	static Context self;
	static Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	GridLayout dwzm_letters;
	ImageView dwzm_animal;
	TextView dwzm_animal_name;

	/**
	 * One animal per letter, a to z: each English name begins with its letter. The picture is
	 * the asset "dwzm_<name in lower case>.dll".
	 */
	static final String[] animals = { "Ant", "Bear", "Cat", "Dog", "Elephant", "Fox", "Giraffe",
			"Horse", "Iguana", "Jellyfish", "Kangaroo", "Lion", "Monkey", "Newt", "Owl", "Panda",
			"Quail", "Rabbit", "Snake", "Tiger", "Umbrellabird", "Vulture", "Wolf", "Xerus", "Yak",
			"Zebra" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dongwuzhimu);

		// These statics are set again by every onCreate.
		self = this;
		app = (Tuotuoapp) this.getApplication();

		initView();
	}

	/**
	 * Adds the 26 letter images (the same letter_<x>.dll as ChangZhiMuGe) to the grid, each
	 * answering a tap with its animal.
	 */
	public void initView() {
		dwzm_letters = (GridLayout) this.findViewById(R.id.dwzm_letters);
		dwzm_animal = (ImageView) this.findViewById(R.id.dwzm_animal);
		dwzm_animal_name = (TextView) this.findViewById(R.id.dwzm_animal_name);

		// 52 dp in pixels: 104 px at density 2.
		int size = (int) (52 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < animals.length; i++) {
			// Index i pairs letter 'a' + i with animals[i], so the array must stay 26 names in
			// letter order.
			final String zimu = String.valueOf((char) ('a' + i));
			final String animal = animals[i];
			ImageView iv = new ImageView(self);
			iv.setBackgroundDrawable(T.getImageFromAssets(self, "letter_" + zimu + ".dll"));
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showAnimal(zimu, animal);
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(2, 2, 2, 2);
			dwzm_letters.addView(iv, lp);
		}
	}

	/**
	 * Says the letter ("zhimu_<letter>", as in ChangZhiMuGe) and shows its animal with the name.
	 */
	public void showAnimal(String zimu, String animal) {
		if (app.isSound()) {// 开启声音
			// Tapping "a" plays the key "zhimu_a".
			Constant.playSound(self, soundPool, soundPoolMap, "zhimu_" + zimu);
		}
		// "Elephant" loads "dwzm_elephant.dll". The name is shown as written in the array.
		dwzm_animal.setBackgroundDrawable(T.getImageFromAssets(self, "dwzm_" + animal.toLowerCase() + ".dll"));
		dwzm_animal_name.setText(animal);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//初始化音
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
}
