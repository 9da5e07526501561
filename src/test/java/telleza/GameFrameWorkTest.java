/*
 * Checks the opening flow of GameFrameWork: a new one starts in VISUALIZING, reaches INTRO by
 * itself, and two left clicks lead through SHOW_OBJECTIVE to PLAYING. The state read here is the
 * static GameFrameWork.gameState, which the helpers share with the other tests.
 */
package telleza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import telleza.GameFrameWork.GameState;

class GameFrameWorkTest {

    /** Waits up to ten seconds for the game loop or a loading thread to reach the state. */
    static void waitFor(GameState state) throws InterruptedException {
        // A thousand polls of 10 ms make the ten seconds; the loop stops early on a match, and the
        // assertion then reports the last state seen.
        for (int i = 0; i < 1000 && GameFrameWork.gameState != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, GameFrameWork.gameState);
    }

    static void click(GameFrameWork frame, int button) {
        frame.mouseClicked(new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 400, 300, 1, false, button));
    }

    @Test
    void showsTheIntroThenLeftClicksLeadToPlaying() throws InterruptedException {
        GameFrameWork frame = new GameFrameWork();
        assertEquals(GameState.VISUALIZING, GameFrameWork.gameState);
        frame.setSize(850, 650);
        waitFor(GameState.INTRO);
        click(frame, MouseEvent.BUTTON1);
        waitFor(GameState.SHOW_OBJECTIVE);
        click(frame, MouseEvent.BUTTON1);
        // No wait here: the test expects this click to set PLAYING before mouseClicked returns.
        assertEquals(GameState.PLAYING, GameFrameWork.gameState);
    }
}
