package telleza;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telleza.GameFrameWorkTest.waitFor;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import telleza.GameFrameWork.GameState;

/**
 * Drives Game.UpdateGame directly, as the game loop does, on a settled board of known colours.
 */
class GameTest {
    /**
     * Not shown on screen. The held-button set is static, so presses sent here are seen by Game
     * through Listeners.mouseButtonState.
     */
    private static final Listeners mouse = new Listeners() {
        @Override
        public void Draw(Graphics2D g2d) { }
    };

    private static Game settledGame() throws InterruptedException {
        // No GameFrameWork is built in these tests, so its static sound is set by hand first.
        GameFrameWork.sound = new Sound();
        Game game = new Game();
        waitFor(GameState.SHOW_OBJECTIVE);
        settle();
        return game;
    }

    /** Puts every brick at rest in its cell, as when the board has finished falling. */
    private static void settle() {
        for (Brick b : Game.brick) {
            // downPoint is the y where a brick comes to rest.
            b.y = b.downPoint;
        }
    }

    /** Colours the board as a checkerboard of red and blue, with no coins and no move. */
    private static void checkerboard() {
        for (Brick b : Game.brick) {
            b.brickType = null;
            // Column and row come from 50-pixel cells past the shift. Neighbours always differ in
            // parity, so no two touching bricks match. For example, column 1, row 2 gives 3, which
            // is odd, so that brick is blue.
            b.brickColor = (column(b) + (b.y - Game.shiftY) / 50) % 2 == 0 ? "red" : "blue";
        }
    }

    private static int column(Brick b) {
        return (b.x - Game.shiftX) / 50;
    }

    private static void clickAt(Game game, int x, int y) {
        mouse.mousePressed(new MouseEvent(mouse, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        // The button is held during the update and released after it, so the next click is a fresh
        // press.
        game.UpdateGame(0, new Point(x, y));
        mouse.mouseReleased(new MouseEvent(mouse, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void aClickClearsTheWholeGroupButNotALoneBrickAndTheBoardRefills() throws InterruptedException {
        Game game = settledGame();
        checkerboard();
        // The first column all red joins the red bricks in the odd rows of the second column.
        Game.brick.stream().filter(b -> column(b) == 0).forEach(b -> b.brickColor = "red");

        // Column 4, row 4 is red but every neighbour is blue. The lone brick stays, and all 72
        // bricks remain.
        clickAt(game, 320 + 4 * 50, 175 + 4 * 50);
        assertEquals(72, Game.brick.size());

        Thread.sleep(400);
        clickAt(game, 320, 175);
        // The bottom row at 525 is row 7, so each column has 8 rows. Column 0 loses 8 bricks and
        // column 1 its 4 red ones, and 72 less 12 is 60.
        assertEquals(60, Game.brick.size());
        assertTrue(Game.brick.stream().noneMatch(b -> column(b) == 0));

        // The bound of 1000 keeps a board that never settles from hanging the test.
        for (int i = 0; i < 1000 && (Game.falls() || !Game.es.isEmpty()); i++) {
            game.UpdateGame(0, new Point(0, 0));
        }
        assertEquals(72, Game.brick.size());
        assertFalse(Game.falls());
    }

    @Test
    void aCoinOnTheBottomRowLeavesTheBoardAndScores() throws InterruptedException {
        Game game = settledGame();
        // 320, 525 is the bottom-left cell.
        Brick coin = Game.brick.get(Game.getIndex(320, 525));
        coin.brickType = "SC";
        int score = Game.score;

        game.UpdateGame(0, new Point(0, 0));

        assertFalse(Game.brick.contains(coin));
        assertEquals(score + 10, Game.score);
        assertEquals(0, Game.silverCoinsOnBoard);
    }

    @Test
    void aLevelFailsOnlyAfterMoreThanThirtyUpdatesInARowWithoutAMove() throws InterruptedException {
        Game game = settledGame();
        checkerboard();
        // Thirty updates without a move do not yet fail the level.
        for (int i = 0; i < 30; i++) {
            game.UpdateGame(0, new Point(0, 0));
        }
        // The next level starts the count anew.
        game.loadLevel();
        settle();
        checkerboard();
        game.UpdateGame(0, new Point(0, 0));
        assertEquals(GameState.SHOW_OBJECTIVE, GameFrameWork.gameState);
        for (int i = 0; i < 29; i++) {
            game.UpdateGame(0, new Point(0, 0));
        }
        // One update with a move, as when the refilling board has a group again, starts the count anew.
        Game.brick.get(Game.getIndex(320, 175)).brickColor = "blue";
        game.UpdateGame(0, new Point(0, 0));
        checkerboard();
        for (int i = 0; i < 30; i++) {
            game.UpdateGame(0, new Point(0, 0));
        }
        assertEquals(GameState.SHOW_OBJECTIVE, GameFrameWork.gameState);
        // The thirty-first update in a row without a move fails the level.
        game.UpdateGame(0, new Point(0, 0));
        assertEquals(GameState.LEVEL_FAIL, GameFrameWork.gameState);
    }

    @Test
    void theObjectiveScreenDrawsLevelTen() throws InterruptedException {
        Game game = settledGame();
        // Nine more loads after the first level reach level 10, whose number has two digits.
        for (int level = 2; level <= 10; level++) {
            game.loadLevel();
        }
        Graphics2D g2d = new BufferedImage(850, 650, BufferedImage.TYPE_INT_ARGB).createGraphics();
        assertDoesNotThrow(() -> game.drawLevelLoading(g2d, new Point(0, 0)));
    }
}
