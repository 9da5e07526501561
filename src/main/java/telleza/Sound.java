package telleza;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays the short sound effects; each play opens a line of its own on a thread of its own, so the
 * game loop never waits and an effect still playing is not cut off.
 */
public class Sound {

    public void play(String name){
        new Thread(() -> {
            try {
                // The listener is added before start, so the STOP event cannot be missed.
                Clip clip = open(name);
                clip.addLineListener(e -> {
                    // Closing on STOP frees the line once the effect ends; without it every play
                    // would leave a line open.
                    if (e.getType() == LineEvent.Type.STOP) clip.close();
                });
                clip.start();
            } catch (Exception ex) {
                Logger.getLogger(Sound.class.getName()).log(Level.SEVERE, null, ex);
            }
        }).start();
    }
    /**
     * Opens a line holding the whole sound file "name" under resources/sounds.
     */
    static Clip open(String name) throws Exception {
        // A missing file fails here or in getAudioInputStream; callers catch and log it.
        URL soundUrl = Sound.class.getResource("/telleza/resources/sounds/"+name);
        // The clip loads the whole stream when opened, so the stream can be closed once open
        // returns.
        try (AudioInputStream soundStream = AudioSystem.getAudioInputStream(soundUrl)) {
            Clip clip = AudioSystem.getClip();
            clip.open(soundStream);
            return clip;
        }
    }
}
