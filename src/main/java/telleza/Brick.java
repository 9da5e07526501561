package telleza;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class Brick {
    private BufferedImage brickImg; 
    private BufferedImage goldCoinImg;
    private BufferedImage silverCoinImg;
    public int x,y,downPoint;
    public String brickColor;
    Random rand = new Random();
    /**
     * Each name here must match an image file "<name>_brick.png" under resources/bricks.
     */
    String[] Colors = {"red","blue","cyan","green","pink","yellow","white"};    
    private int NumberOfColors = Colors.length-Game.minusColors;
    /**
     * The color is fixed at construction from the first Colors.length minus Game.minusColors
     * entries, so minusColors must be set before any Brick is built; with minusColors 5 only red
     * and blue occur.
     */
    private int pick = rand.nextInt(NumberOfColors);     
    public String brickType;
    public boolean marked = false;
    
    public Brick() {
        brickColor = Colors[pick];
        LoadContent();                
    }
    private void LoadContent(){
        try{
            URL brickImgUrl = this.getClass().getResource("/telleza/resources/bricks/"+brickColor+"_brick.png");            
            brickImg = ImageIO.read(brickImgUrl);            
            
            URL goldCoinImgUrl = this.getClass().getResource("/telleza/resources/coins/gold_coin.png");            
            goldCoinImg = ImageIO.read(goldCoinImgUrl);             
            
            URL silverCoinImgUrl = this.getClass().getResource("/telleza/resources/coins/silver_coin.png");            
            silverCoinImg = ImageIO.read(silverCoinImgUrl); 
            
	}catch(IOException ex){
	    Logger.getLogger(Brick.class.getName()).log(Level.SEVERE, null,ex);
        }        
    }
    /**
     * Called once per game update; moves the brick 10 pixels toward downPoint and, once settled,
     * refills the board one step at a time.
     */
    public void Update(){         
        //change image
        if (brickType == "GC") {
            brickImg = goldCoinImg;
        } else if (brickType == "SC") { brickImg = silverCoinImg; }
        //are we at the bottom? Remove SC!        
        if (brickType == "SC" && y==500){
            //remove coin
            Game.brick.remove(Game.getIndex((x+25), (y+25)));
            //play sound
            GameFrameWork.sound.play("drop.wav");
            //add EmptySpace
            Game.es.add(new EmptySpace());            
            Game.es.get(Game.es.size()-1).x = x;
            Game.es.get(Game.es.size()-1).y = y;  
            //increase score
            Game.score += 10;
            //bump down counter
            Game.silverCoinsOnBoard--;
        }
        //are we at the bottom? Remove GC!        
        if (brickType == "GC" && y==500){
            //remove coin
            Game.brick.remove(Game.getIndex((x+25), (y+25)));
            //play sound
            GameFrameWork.sound.play("drop.wav");
            //add EmptySpace
            Game.es.add(new EmptySpace());            
            Game.es.get(Game.es.size()-1).x = x;
            Game.es.get(Game.es.size()-1).y = y;  
            //increase score
            Game.score += 10;
            //bump down counter
            Game.goldCoinsOnBoard--;
        }   
        //fall down
        if (y < downPoint){
            y += 10;
            return;
        }
        //move spaces
        for (int z=0;z<Game.es.size();z++){
            //find independent space
            if(Game.es.get(z).y <= Game.shiftY){
                //add another brick 
                Game.brick.add(new Brick());
                // Starting at 80 and stepping by 10, it reaches 150 after seven updates; falls()
                // compares y with downPoint directly.
                Game.brick.get(Game.brick.size()-1).y = 80;
                Game.brick.get(Game.brick.size()-1).downPoint = Game.shiftY;
                Game.brick.get(Game.brick.size()-1).x = Game.es.get(z).x;                
                //remove independent empty space                
                Game.es.remove(z);                
                // Only one space is filled per call, so a column refills one brick per update.
                break;
            }
        }
        //let the brick above an empty space fall into it and move the space up
        for (int z = 0; z< Game.es.size();z++){          
            // The cell 50 pixels above the space holds a brick; it falls one row and the space
            // moves up one row.
            if (Game.es.get(z).y > Game.shiftY && Game.getIndex((Game.es.get(z).x+25),(Game.es.get(z).y+25)-50) > -1){
                Game.brick.get(Game.getIndex((Game.es.get(z).x+25),(Game.es.get(z).y+25)-50)).downPoint += 50;                
                Game.es.get(z).y -= 50;
                // Returning after one move keeps spaces shifting one row at a time, so a gap works
                // its way to the top before refilling.
                return;
            }
        }        
    }    
        
    public void Draw(Graphics2D g2d){
        g2d.drawImage(brickImg,x,y,null);
    }
    
    
    
}
