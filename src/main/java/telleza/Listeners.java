package telleza;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;

/**
 * The game's panel: paints itself through Draw on a black background and keeps which mouse
 * buttons are held, for the game loop to read.
 */
public abstract class Listeners extends JPanel implements MouseListener
{
    /**
     * Static, so every panel shares one set. It is concurrent because mouse events write it on the
     * event thread while the game loop reads it.
     */
    private static final Set<Integer> mouseButtonsHeld = ConcurrentHashMap.newKeySet();

    public Listeners()
    {
        setBackground(Color.black);
        addMouseListener(this);
    }

    public abstract void Draw(Graphics2D g2d);

    @Override
    public void paintComponent(Graphics g)
    {
        // Fills the black background first, so the last frame's image does not show through.
        super.paintComponent(g);
        Draw((Graphics2D) g);
    }

    /**
     * True while the given button, such as MouseEvent.BUTTON1, is held down.
     */
    public static boolean mouseButtonState(int button)
    {
        return mouseButtonsHeld.contains(button);
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // A set keeps each button once, so a repeated press changes nothing.
        mouseButtonsHeld.add(e.getButton());
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Releasing a button that was never recorded is harmless.
        mouseButtonsHeld.remove(e.getButton());
    }

    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) { }

    @Override
    public void mouseExited(MouseEvent e) { }
}
