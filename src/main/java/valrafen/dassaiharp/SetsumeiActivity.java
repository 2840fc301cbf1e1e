/*
 * Shows the setsumei screen by inflating activity_setsumei as its whole content; it keeps no
 * state.
 */
package valrafen.dassaiharp;

import android.app.Activity;
import android.os.Bundle;

public class SetsumeiActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsumei);
	}
}
