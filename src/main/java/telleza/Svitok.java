package telleza;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The scroll of the objective screen, drawn over the board under the level number and the gold
 * and silver coin counts.
 */
public class Svitok {
    /**
     * Stays null if reading fails; the error is only logged.
     */
    private BufferedImage svitokImg;

    public Svitok() {
        LoadContent();
    }
    private void LoadContent(){
        try{
            URL svitokImgUrl = this.getClass().getResource("/telleza/resources/images/svitok.png");
            svitokImg = ImageIO.read(svitokImgUrl);
        }catch(IOException ex){
            Logger.getLogger(Svitok.class.getName()).log(Level.SEVERE, null,ex);
        }
    }

    public void Draw(Graphics2D g2d){
        // The scroll's top-left corner is fixed at 300, 210 on the 850 by 650 panel.
        g2d.drawImage(svitokImg,300,210,null);
    }
}
