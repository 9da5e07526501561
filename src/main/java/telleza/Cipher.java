package telleza;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * One of the ten digit images, 0 to 9, each about 25 pixels wide.
 */
public class Cipher {
    private BufferedImage cipherImg;
    private final int digit;

    public Cipher(int digit) {
        this.digit = digit;
        LoadContent();
    }
    private void LoadContent(){
        try{
            // The digit picks the file name, so only 0 to 9 have an image; the path starts at the
            // classpath root.
            URL cipherImgUrl = this.getClass().getResource("/telleza/resources/ciphers/"+digit+".png");
            cipherImg = ImageIO.read(cipherImgUrl);
        }catch(IOException ex){
            // On failure cipherImg stays null, and the error is only logged.
            Logger.getLogger(Cipher.class.getName()).log(Level.SEVERE, null,ex);
        }
    }
    /**
     * Draws the digit with its top-left corner at x, y.
     */
    public void draw(Graphics2D g2d, int x, int y){
        g2d.drawImage(cipherImg,x,y,null);
    }
}
