package app.audio.player;

import android.media.MediaPlayer;

import com.bellavan.JRDStereoTest.MainActivity;
import com.bellavan.JRDStereoTest.R;

/**
 * Returns the speaker screen to idle when a clip ends: both indicators back to zero and the
 * status line cleared. The player is left as it is; playSpeaker and onDestroy release it.
 */
public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MainActivity mainActivity;

    public SoundCompletionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mainActivity.leftImage.setImageResource(R.drawable.zero);
        mainActivity.rightImage.setImageResource(R.drawable.zero);
        mainActivity.statusText.setText("");
    }
}
