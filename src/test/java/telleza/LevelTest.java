/*
 * Plays real levels through one GameFrameWork opened once for the class, changing the static Game
 * fields while the frame's loop runs and waiting on the states that loop reaches. Because the
 * frame and the Game fields are shared, each test must leave the game on an objective screen for
 * the next one.
 */
package telleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telleza.GameFrameWorkTest.click;
import static telleza.GameFrameWorkTest.waitFor;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telleza.GameFrameWork.GameState;

/**
 * One GameFrameWork whose own loop plays; every test starts and ends on an objective screen.
 */
class LevelTest {
    private static GameFrameWork frame;

    @BeforeAll
    static void openTheFirstLevel() throws InterruptedException {
        frame = new GameFrameWork();
        frame.setSize(850, 650);
        waitFor(GameState.INTRO);
        click(frame, MouseEvent.BUTTON1);
        waitFor(GameState.SHOW_OBJECTIVE);
    }

    /**
     * The wait for the board to stop falling has no time limit, unlike waitFor.
     */
    private static void playUntilSettled() throws InterruptedException {
        click(frame, MouseEvent.BUTTON1);
        waitFor(GameState.PLAYING);
        while (Game.falls()) {
            Thread.sleep(10);
        }
    }

    @Test
    void aLevelWithNoCoinsLeftIsCompleteAndAClickShowsTheNextObjective() throws InterruptedException {
        playUntilSettled();
        // With both coin counts at zero, the running loop is expected to reach LEVEL_COMPLETE
        // without any move.
        Game.goldCoinsOnBoard = 0;
        Game.silverCoinsOnBoard = 0;
        waitFor(GameState.LEVEL_COMPLETE);
        // A right click is enough to leave the complete screen.
        click(frame, MouseEvent.BUTTON3);
        waitFor(GameState.SHOW_OBJECTIVE);
        // The next level is expected to hold three silver coins and two gold coins, with its plain
        // bricks in red, blue and cyan only.
        assertEquals(3, Game.brick.stream().filter(b -> b.brickType == "SC").count());
        assertEquals(2, Game.brick.stream().filter(b -> b.brickType == "GC").count());
        List<String> colors = Game.brick.stream().filter(b -> b.brickType == null)
                .map(b -> b.brickColor).distinct().collect(Collectors.toList());
        assertTrue(List.of("red", "blue", "cyan").containsAll(colors), colors::toString);
    }

    private static void failLevel() throws InterruptedException {
        playUntilSettled();
        for (int i = 0; i < Game.brick.size(); i++) {
            // Each brick gets a colour of its own, so no two bricks match and no move exists; the
            // loop should then fail the level.
            Game.brick.get(i).brickColor = "no move " + i;
        }
        waitFor(GameState.LEVEL_FAIL);
    }

    @Test
    void aBoardWithNoMoveFailsAndOnlyALeftClickClearsTheScore() throws InterruptedException {
        failLevel();
        Game.score = 30;
        // A right click on the fail screen keeps the score and shows an objective with one silver
        // coin and minusColors at 5.
        click(frame, MouseEvent.BUTTON3);
        waitFor(GameState.SHOW_OBJECTIVE);
        assertEquals(30, Game.score);
        assertEquals(1, Game.silverCoinsOnBoard);
        assertEquals(5, Game.minusColors);

        failLevel();
        click(frame, MouseEvent.BUTTON1);
        waitFor(GameState.SHOW_OBJECTIVE);
        assertEquals(0, Game.score);
    }
}
