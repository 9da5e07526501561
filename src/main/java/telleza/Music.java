package telleza;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.Clip;

/**
 * A music track, loaded once and played over and over from the start until stopped.
 */
public class Music {
    private Clip clip;

    public Music(String name) {
        try {
            // If opening fails, clip stays null and loop and stop do nothing.
            clip = Sound.open(name);
        } catch (Exception ex) {
            Logger.getLogger(Music.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void loop() {
        if (clip != null) {
            // Rewinds so every loop starts the track from the beginning, not where stop left it.
            clip.setFramePosition(0);
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        }
    }

    public void stop() {
        if (clip != null) clip.stop();
    }
}
