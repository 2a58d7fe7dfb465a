/*
 * Runs a stereo speaker test: three buttons play a left-only, right-only or both-channel clip
 * through playSpeaker, which swaps two indicator images and a status line to show the active side.
 * onCreate also bumps a launch counter kept in shared preferences under "userRated", which the
 * store menu item pins at 4. getUserRated and saveUserRated share that counter through the
 * rateState and savedRateState fields. Back must be pressed twice within two seconds before
 * ExitHelper.exit is called.
 */
package com.bellavan.JRDStereoTest;

import a.b.k.g;
import a.b.k.h;
import app.audio.player.SoundCompletionListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends h {
    public ImageView leftImage, rightImage;
    public MediaPlayer mediaPlayer;
    public TextView statusText;
    public Button leftButton, rightButton, bothButton;
    /**
     * Index order matches the speaker argument of playSpeaker: 0 left, 1 right, 2 both.
     */
    public int[] speakerSounds = new int[]{R.raw.left_speaker, R.raw.right_speaker, R.raw.both_speakers};
    public g.a_2 actionHelper;
    public long lastBackPressTime;
    public Toast exitToast;
    public Boolean rated = false;
    public byte rateState = 0;
    public byte savedRateState = 0;
    public byte defaultRateState = 1;

    /**
     * Any speaker value other than 0 or 1 takes the both-speakers branch for images and text, but
     * the clip lookup only accepts 0 to 2 and throws for anything else.
     */
    public static void playSpeaker(final MainActivity mainActivity, final int speaker) {
        // The previous player is released and then replaced by a freshly created one for the chosen
        // clip.
        mainActivity.mediaPlayer.release();
        mainActivity.mediaPlayer = MediaPlayer.create(mainActivity.getApplicationContext(), mainActivity.speakerSounds[speaker]);
        if (speaker == 0) {
            mainActivity.rightImage.setImageResource(R.drawable.zero);
            mainActivity.leftImage.setImageResource(R.drawable.one);
            mainActivity.statusText.setText("Playing sound from the left speaker");
        } else if (speaker == 1) {
            mainActivity.leftImage.setImageResource(R.drawable.zero);
            mainActivity.rightImage.setImageResource(R.drawable.one);
            mainActivity.statusText.setText("Playing sound from the right speaker");
        } else {
            mainActivity.leftImage.setImageResource(R.drawable.one);
            mainActivity.rightImage.setImageResource(R.drawable.one);
            mainActivity.statusText.setText("Playing sound from both speakers");
        }
        mainActivity.mediaPlayer.start();
        // The completion listener is attached after start and receives this activity.
        mainActivity.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(mainActivity));
    }

    @Override
    public void onBackPressed() {
        // A press within 2000 ms of the last recorded one exits; for example, a press at 10000
        // stores that time, so a second press at 11500 exits (12000 > 11500), while one at 12500
        // shows the toast again and restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // The pending hint toast is cancelled so it doesn't linger after exit.
            exitToast.cancel();
            ExitHelper.exit();
        } else {
            exitToast = Toast.makeText(getBaseContext(), "Press again to exit", Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        statusText = findViewById(R.id.soundStatus);
        leftButton = findViewById(R.id.leftBtn);
        rightButton = findViewById(R.id.rightBtn);
        bothButton = findViewById(R.id.bothBtn);
        leftImage = findViewById(R.id.leftImage);
        rightImage = findViewById(R.id.rightImage);

        // Launch counter for the rating prompt; 4 means the store page was already opened
        if (getUserRated() != 4) {
            // Stored values 0, 1 and 2 become 1, 2 and 3 and are written back, and a stored 3 only
            // sets rated. Each getUserRated call reads the preference again.
            if (getUserRated() == 3) {
                rated = true;
            } else {
                rateState = (byte) (getUserRated() + 1);
                saveUserRated();
            }
        }

        mediaPlayer = new MediaPlayer();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSpeaker(MainActivity.this, 0);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSpeaker(MainActivity.this, 1);
            }
        });

        bothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSpeaker(MainActivity.this, 2);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.example_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Intent sendIntent;
        // Every branch that breaks falls through to the shared startActivity call. item5 finishes
        // the activity and other ids go to the superclass, both without starting anything.
        switch (item.getItemId()) {
            case R.id.item1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                break;
            case R.id.item2:
                // Writing 4 takes later launches out of the counter path in onCreate.
                rateState = 4;
                saveUserRated();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.stereotest"));
                break;
            case R.id.item3:
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Stereo test");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello Friends. Test your Earphones and Multimedia Speakers using this Stereo test app. Download it here:-https://play.google.com/store/apps/details?id=com.example.stereotest");
                // The send intent is wrapped in a chooser titled "Share using".
                intent = Intent.createChooser(sendIntent, "Share using");
                break;
            case R.id.item4:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://stereo-tester.example/p/stereo-tester.html"));
                break;
            case R.id.item5:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * Reads the counter in private mode, defaulting to 0 when absent, and stores it in
     * savedRateState as a byte as a side effect.
     */
    public int getUserRated() {
        SharedPreferences sharedPreferences = getSharedPreferences("saveData", MODE_PRIVATE);
        savedRateState = (byte) sharedPreferences.getInt("userRated", 0);
        return savedRateState;
    }

    /**
     * Persists the rateState field rather than an argument, so callers must set rateState first.
     * apply writes the change asynchronously.
     */
    public void saveUserRated() {
        SharedPreferences sharedPreferences = getSharedPreferences("saveData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("userRated", rateState);
        editor.apply();
    }
}
