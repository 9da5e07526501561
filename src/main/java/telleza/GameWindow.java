package telleza;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game: a window of fixed size whose content is the GameFrameWork.
 */
public class GameWindow {

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread, not on the main
        // thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Telleza");
            GameFrameWork gameFrameWork = new GameFrameWork();
            // Game.Draw draws the frame image over 850 by 650 pixels.
            gameFrameWork.setPreferredSize(new Dimension(850, 650));
            frame.setContentPane(gameFrameWork);
            frame.setResizable(false);
            // pack sizes the frame to the panel's preferred size, so it must follow setContentPane
            // and setResizable.
            frame.pack();
            // Centring needs the packed size, so this comes after pack.
            frame.setLocationRelativeTo(null);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        });
    }
}
