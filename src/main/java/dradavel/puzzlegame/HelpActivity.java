/*
 * Shows a static help screen, started from the main activity's menu, with all content taken from
 * the activity_help layout.
 */
package dradavel.puzzlegame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing reads savedInstanceState, so this screen keeps no state of its own.
        setContentView(R.layout.activity_help);

    }
}
