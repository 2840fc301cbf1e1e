/*
 * Turns the screen into a ten-string instrument, where each string is a button that plays a sound
 * chosen by the direction of a vertical drag across it. Each button has its own touch listener,
 * and all ten listeners share one MediaPlayer and one set of start and end coordinates. On
 * release, a drag of more than 50 pixels upward plays that button's f resource and one of more
 * than 50 pixels downward plays its s resource. After creation, a handler posts two runnables in
 * turn to hide the system bars. The about and setsumei buttons open other activities, and
 * onDestroy frees the last player.
 */
package valrafen.dassaiharp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qq.e.ads.banner.BannerView;

/**
 * Holds the screen state: the content view whose system UI flags are changed, the single player
 * shared by all strings, and the shared touch coordinates.
 */
public class FullscreenActivity extends Activity{
	//バナー広告表示用
	ViewGroup bannerContainer;
	BannerView bv;
	public static final String BannerPosID = "YOUR_BANNER_POS_ID"; 
    public static final String APPID = "YOUR_APP_ID";

    //フルスクリーン表示のビュー
	private View mContentView;

	/**
	 * Made with no looper argument during construction on the main thread, so its posted runnables
	 * run on the UI thread, where changing view flags is allowed.
	 */
	private final Handler mHideHandler = new Handler();
	/**
	 * Second hide step. The sticky immersive flag lets a user swipe the bars back briefly, and the
	 * system hides them again on its own without this runnable running again.
	 */
	private final Runnable mHidePart2Runnable = new Runnable() {
		@SuppressLint("InlinedApi")
		@Override
		public void run() {
			// Removal of status and navigation bar
			// Note that some of these constants are new as of API 16 (Jelly
			// Bean)
			// and API 19 (KitKat). It is safe to use them, as they are inlined
			// at compile-time and do nothing on earlier devices.
			mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	};
	/**
	 * First hide step. It only re-posts the second step, so the flags change one message-loop turn
	 * after the delay ends, and show() can still cancel that queued second step.
	 */
	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mHideHandler.post(mHidePart2Runnable);
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//タイトルバーと通知バーを隠す
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_fullscreen);

		// This must be assigned here, because the hide runnable queued from onPostCreate
		// dereferences it 100 ms later.
		mContentView = findViewById(R.id.fullscreen_content);
		// Setting a click listener makes the content view clickable, so taps on the background are
		// taken by this empty handler.
		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		});


		// 各ボタンにタッチ処理を設定
		findViewById(R.id.j_button).setOnTouchListener(button10);
		// The buttons a through i get listeners button1 through button9, and j gets button10
		// above. The listener number, not the id letter, picks the f and s resources.
		findViewById(R.id.a_button).setOnTouchListener(button1);
		findViewById(R.id.b_button).setOnTouchListener(button2);
		findViewById(R.id.c_button).setOnTouchListener(button3);
		findViewById(R.id.d_button).setOnTouchListener(button4);
		findViewById(R.id.e_button).setOnTouchListener(button5);
		findViewById(R.id.f_button).setOnTouchListener(button6);
		findViewById(R.id.g__button).setOnTouchListener(button7);
		findViewById(R.id.h_button).setOnTouchListener(button8);
		findViewById(R.id.i_button).setOnTouchListener(button9);

		// aboutボタンの処理
		findViewById(R.id.about_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An explicit intent naming the target class opens that screen inside this
						// app.
						Intent aboutintent = new Intent(FullscreenActivity.this,
								AboutActivity.class);
						// The new activity goes on top of this one. This activity stays in the
						// back stack, so onDestroy does not run here and the current player is
						// kept.
						startActivity(aboutintent);
					}
				});

		//演奏方法画面へ
		findViewById(R.id.setsumei).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the setsumei screen on top of this one, in the same way as the
						// about button.
						Intent setsumeiintent = new Intent(FullscreenActivity.this, SetsumeiActivity.class);
						startActivity(setsumeiintent);
					}
				});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate and onStart, so the content view already exists when
		// the hide is queued 100 ms from now.
		delayedHide(100);
	}

	@Override
	protected void onDestroy() {
		// 最後に鳴らしたプレイヤーを解放
		if (mp != null) {
			// Frees the player's native resources. It is then set to null so that nothing calls
			// into the released object.
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	// 音の再生
	private MediaPlayer mp = null;
	/**
	 * Listener for the first string. For example, a press at y=300 released at y=200 gives 100 >
	 * 50 and plays f1, a release at y=380 gives 80 > 50 and plays s1, and a release at y=330
	 * matches neither vertical test, so nothing plays. The horizontal branches are empty.
	 */
	private final OnTouchListener button1 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				// Before a new player is created, the earlier one is stopped and released, so only
				// one sound plays at a time and a new drag on any string cuts off the last one.
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f1);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s1);
					mp.start();
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			// Returning false leaves the event to the view's own onTouchEvent. ACTION_UP reaches
			// this listener only if that view took the ACTION_DOWN, as a clickable button does.
			return false;
		}
	};
	
	/**
	 * Same gesture rule as button1, with f2 for an upward drag and s2 for a downward one.
	 */
	private final OnTouchListener button2 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f2);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s2);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f3 and s3. The start point is a shared field, so a second finger pressing
	 * another string before this one lifts replaces the start used here.
	 */
	private final OnTouchListener button3 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f3);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s3);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f4 and s4. The drag must be more than 50 pixels, so a drag of exactly 50
	 * plays nothing.
	 */
	private final OnTouchListener button4 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f4);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s4);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f5 and s5. The vertical tests come first, so a diagonal drag of 60 up and 200
	 * sideways still plays f5.
	 */
	private final OnTouchListener button5 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f5);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s5);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f6 and s6.
	 */
	private final OnTouchListener button6 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f6);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s6);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f7 and s7. This listener is attached to the view with id g__button.
	 */
	private final OnTouchListener button7 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f7);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s7);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f8 and s8.
	 */
	private final OnTouchListener button8 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f8);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s8);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f9 and s9.
	 */
	private final OnTouchListener button9 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f9);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s9);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};
	/**
	 * Same rule with f10 and s10. This listener is attached to j_button.
	 */
	private final OnTouchListener button10 = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = motionEvent.getX();
				y1 = motionEvent.getY();
			}

			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				x2 = motionEvent.getX();
				y2 = motionEvent.getY();
				if (y1 - y2 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.f10);
					mp.start();
				} else if (y2 - y1 > 50) {
					if (mp != null) {
						mp.stop();
						mp.release();
					}
					mp = MediaPlayer.create(FullscreenActivity.this, R.raw.s10);
					mp.start();
				} else if (x1 - x2 > 50) {
				} else if (x2 - x1 > 50) {
				}
			}
			return false;
		}
	};

	/**
	 * Screen coordinates within the touched view, written by whichever listener last saw
	 * ACTION_DOWN or ACTION_UP. They start at 0, which matters only if ACTION_UP arrives without
	 * an earlier ACTION_DOWN.
	 */
	float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

	/**
	 * Puts back layout flags that keep content laid out full screen without the hide flags, so the
	 * bars come back. It also removes any queued second hide step so that step cannot hide them
	 * again.
	 */
	@SuppressLint("InlinedApi")
	private void show() {
		// Show the system bar
		mContentView
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		mHideHandler.removeCallbacks(mHidePart2Runnable);
	}

	/**
	 * Removes any pending first step before posting it again, so repeated calls restart the delay
	 * instead of queuing several hides.
	 */
	private void delayedHide(int delayMillis) {
		mHideHandler.removeCallbacks(mHideRunnable);
		mHideHandler.postDelayed(mHideRunnable, delayMillis);
	}
}
