/*
 * Runs a same-colour clearing board. loadLevel fills a 9 by 8 grid of randomly coloured bricks
 * that drop into place, with some turned into coins. A click on a brick with a same-coloured
 * neighbour marks the whole connected group, and each marked brick is replaced by an EmptySpace
 * entry that Brick.Update later fills from above. The static lists brick, es and grp are shared
 * with Brick, which reads and edits them during its own update, and getIndex maps a pixel point to
 * a position in brick. GameFrameWork calls UpdateGame once per loop pass while playing; it handles
 * the click, advances every brick, removes marked bricks and then checks for a cleared or stalled
 * level. loadLevel must run before any update or draw, because it creates the lists; the
 * constructor does this on a background thread.
 */
package telleza;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class Game {
    /**
     * Bricks in creation order. A list position is what getIndex returns and what Grp.index holds,
     * so every removal shifts the positions of the bricks after it.
     */
    public static ArrayList<Brick> brick;
    /**
     * Members of the group built during one update, filled by the click handling and
     * getMoreSameColor and emptied at the end of UpdateGame.
     */
    public static ArrayList<Grp> grp;
    /**
     * Cleared cells waiting to be filled. Brick.Update moves one up by 50 each time the brick
     * above it drops in, and turns one at or above shiftY into a new brick.
     */
    public static ArrayList<EmptySpace> es;
    /**
     * Ten digit images, where position i is built from Cipher(i), so a digit value is used
     * directly as the index.
     */
    public static ArrayList<Cipher> cipher;        
    /**
     * Click throttle: the stamp of the last update that saw button 1 down, and the gap a new
     * selection needs.
     */
    private long lastTimeClick, timeBetweenClicks;
    /**
     * Scratch neighbour-centre point, reused by thereAreMoves, getMoreSameColor and the click
     * handling.
     */
    private int bX,bY;    
    /**
     * Pixel origin of the grid: column 0 sits at x 295 and row 0 rests at y 150.
     */
    public static final int shiftX = 295;
    public static final int shiftY = 150;
    /**
     * Consecutive updates in which thereAreMoves found nothing. It restarts at 0 each level and
     * whenever a move exists.
     */
    private int noMovesCounter=0;
    private BufferedImage lvlFailImg,bkImg,insideImg,lvlCompletedImg;    
    private int levelNum=0;
    /**
     * Coins placed in this level, shown on the objective screen.
     */
    public int silverCoinsAmount;
    public int goldCoinsAmount;
    /**
     * Coins still on the board, decreased by Brick.Update as each coin reaches the bottom row. The
     * static score outlives a Game and is zeroed only by a button-1 click on the failed-level
     * screen.
     */
    public static int silverCoinsOnBoard,goldCoinsOnBoard, score=0;
    /**
     * Count of colours dropped from the seven in Brick. Brick reads it in its constructor, so it
     * must be set before any brick of a level is made.
     */
    public static int minusColors;
    /**
     * Left x of the score digits, set by digit count and then advanced 25 pixels before each digit
     * is drawn.
     */
    public static int scoreX;
    private Svitok svitok;

    public Game()
    {          
        //initial game condition   
        GameFrameWork.gameState = GameFrameWork.GameState.GAME_CONTENT_LOADING;
        
        //load and initialize the game on a separate thread
        Thread threadForInitGame = new Thread() {            
            // Runs after the constructor returns. Until the state changes below, GameFrameWork
            // shows only the loading text and never touches the board.
            @Override
            public void run(){
                // content is loaded before the initialize method.
                LoadContent();
                Initialize();
                // Set only after loadLevel has built the lists, so the objective screen draws a
                // complete board.
                GameFrameWork.gameState = GameFrameWork.GameState.SHOW_OBJECTIVE;
            }
        };        
        threadForInitGame.start();
    }
    private void LoadContent()
    {   
        // A failed read is logged, and the images after it stay null.
        try {        
            URL lvlFailImgUrl = this.getClass().getResource("/telleza/resources/images/lvlfail.png");
            lvlFailImg = ImageIO.read(lvlFailImgUrl);
            
            URL lvlCompletedImgUrl = this.getClass().getResource("/telleza/resources/images/lvlCompleted.png");
            lvlCompletedImg = ImageIO.read(lvlCompletedImgUrl);
            
            URL bkImgUrl = this.getClass().getResource("/telleza/resources/images/frame.png");
            bkImg = ImageIO.read(bkImgUrl);
            
            URL insideImgUrl = this.getClass().getResource("/telleza/resources/images/inside_frame.png");
            insideImg = ImageIO.read(insideImgUrl);
        }
        catch(IOException ex) {
            Logger.getLogger(Game.class.getName()).log(Level.SEVERE,null,ex);
        }
    }    
    private void Initialize()
    {
        // 1 × 1,000,000,000 / 3 gives 333,333,333 ns, about a third of a second.
        lastTimeClick=0; timeBetweenClicks = 1 * GameFrameWork.secInNanosec / 3;
        
        cipher = new ArrayList<Cipher>();
        // Ten entries, one for each decimal digit 0 to 9.
        for (int i=0;i<10;i++){
            cipher.add(new Cipher(i));            
        }
        loadLevel();
    }
    /**
     * Replaces every shared list, so indices from the previous level become meaningless. Each call
     * raises levelNum by one.
     */
    public void loadLevel()
    {
        Random rand = new Random();  
        
        grp = new ArrayList<Grp>();
        brick = new ArrayList<Brick>();
        es = new ArrayList<EmptySpace>();
        svitok = new Svitok();
        noMovesCounter = 0;
        levelNum++;                                       
        // Brick picks from 7 minus minusColors colours: level 1 uses 2 colours and level 10 uses
        // all 7. A level above 10 matches no case, so the values from the previous level stay in
        // place.
        switch (levelNum){
            case 1: silverCoinsAmount = 1; goldCoinsAmount = 1; minusColors=5; break;
            case 2: silverCoinsAmount = 3; goldCoinsAmount = 2; minusColors=4; break;
            case 3: silverCoinsAmount = 3; goldCoinsAmount = 2; minusColors=4; break;
            case 4: silverCoinsAmount = 4; goldCoinsAmount = 5; minusColors=3; break;
            case 5: silverCoinsAmount = 4; goldCoinsAmount = 5; minusColors=3; break;
            case 6: silverCoinsAmount = 5; goldCoinsAmount = 6; minusColors=2; break;
            case 7: silverCoinsAmount = 5; goldCoinsAmount = 6; minusColors=2; break;
            case 8: silverCoinsAmount = 6; goldCoinsAmount = 7; minusColors=1; break;
            case 9: silverCoinsAmount = 6; goldCoinsAmount = 7; minusColors=1; break;
            case 10: silverCoinsAmount = 6; goldCoinsAmount = 7; minusColors=0; break;
          }                
          
        // Completion is tested against these counters, so they start at the placed amounts.
        silverCoinsOnBoard = silverCoinsAmount;
        goldCoinsOnBoard = goldCoinsAmount;
        
        //create background of bricks
        for (int xI = 0; xI <= 8; xI++){ 
            for (int yI = 0; yI <= 7; yI++){            
		brick.add(new Brick());        
                
		// Nine columns by eight rows gives 72 bricks. Column xI sits at 295 + 50·xI, so xI 8 is at
		// x 695.
		brick.get(brick.size()-1).x = ((xI*50) + shiftX);
		// Each brick starts 400 pixels above its rest row. Brick.Update drops it 10 per update, so
		// the board settles after 40 updates; row yI 7 starts at 100 and rests at 500.
		brick.get(brick.size()-1).y = ((yI*50) - 400 + shiftY); 
                
		// Rest row: 150 for yI 0 down to 500 for yI 7.
		brick.get(brick.size()-1).downPoint = ((yI*50) + shiftY);                                            
            }
        }         
        //turn random bricks into gold and silver coins
        int index;
        // Each pass retries random picks until it hits a brick that is not yet a coin and does not
        // start at y 100. That start belongs to row yI 7, which rests at 500, where Brick.Update
        // removes coins, so no coin begins on the bottom row. At most 13 coins are placed, and 63
        // bricks lie outside that row, so a valid pick always exists.
        for (int i=1;i<=silverCoinsAmount;i++){
            do {                           
                //find random brick                 
                index = rand.nextInt(brick.size());                      
                //brick isn't a coin or in the bottom row?
            } while ((brick.get(index).brickType == "SC" || brick.get(index).brickType == "GC") || (brick.get(index).y==100));            
            //set brick as a coin
            brick.get(index).brickType = "SC";
            // The numbered colour differs from every palette colour and from every other coin. A
            // coin therefore never matches a neighbour and cannot be cleared by a click; it leaves
            // only by reaching the bottom.
            brick.get(index).brickColor = "SC-"+i;
        }
        // Same placement for gold coins; earlier silver picks are excluded by the coin check.
        for (int i=1;i<=goldCoinsAmount;i++){
            do {                               
                //find random brick               
                index = rand.nextInt(brick.size());                      
                //brick isn't a coin or in the bottom row?
            } while ((brick.get(index).brickType == "SC" || brick.get(index).brickType == "GC") || (brick.get(index).y==100));            
            //set brick as a coin
            brick.get(index).brickType = "GC";
            brick.get(index).brickColor = "GC-"+i;
        }               
    }    
    
    //======================================getters
    private static boolean foundMarkedBricks(){
        // Returns true at the first marked brick, and false for an empty list.
        for (int z=0;z<brick.size();z++){
            if (brick.get(z).marked){
                return true;
            }            
        }
        return false;
    } 
    /**
     * True if any brick has a same-coloured brick covering the point one cell to its right, left,
     * below or above. Coins never count, because their colours are unique, and an empty board
     * gives false.
     */
    public boolean thereAreMoves(){
        for (int i=0;i<brick.size();i++){            
            // A brick at (295,150) has centre (320,175), so this probe is (370,175), which lies
            // inside the brick at x 345.
            bX = (brick.get(i).x+25)+50;
            bY = (brick.get(i).y+25);
            if(getIndex(bX,bY) > -1){
                if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                  return true;  
                }
            }            
            bX = (brick.get(i).x+25)-50;
            bY = (brick.get(i).y+25);
            if(getIndex(bX,bY) > -1){
                if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                  return true;  
                }
            }            
            bX = (brick.get(i).x+25);
            bY = (brick.get(i).y+25)+50;
            if(getIndex(bX,bY) > -1){
                if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                  return true;  
                }
            }            
            bX = (brick.get(i).x+25);
            bY = (brick.get(i).y+25)-50;
            if(getIndex(bX,bY) > -1){
                if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                  return true;  
                }
            }
        }        
        return false;
    }
    /**
     * Returns the first brick whose 50 by 50 square contains the point, or -1 if none does.
     * Rectangle.contains includes the left and top edges but not the right and bottom ones, so a
     * centre shifted by 50 falls in just the neighbouring cell when bricks rest on the grid.
     */
    public static int getIndex(int brickCenterX, int brickCenterY) {
        for (int i = 0; i < brick.size(); i++) {            
            if (new Rectangle(brick.get(i).x,brick.get(i).y, 50, 50).contains(brickCenterX,brickCenterY)){
                return i; 
                
            }            
        }
        return -1;
    }    
    //======================================end of getters
    private void getMoreSameColor(int numOfPreviousFound){   
        // Grows the marked set by one ring per call. Every marked brick adds its unmarked
        // same-coloured neighbours to grp, and then all of grp is marked. A brick next to several
        // marked bricks can be added more than once, and marking it again changes nothing.
        int foundBricks = numOfPreviousFound;
        for (int i=0; i<brick.size();i++){
            if (brick.get(i).marked == true){
                //right
                bX = (brick.get(i).x+25)+50;
                bY = (brick.get(i).y+25);
                if(getIndex(bX,bY) > -1){
                    if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor && !brick.get(getIndex(bX,bY)).marked){
                      grp.add(new Grp());
                      grp.get(grp.size()-1).index = getIndex(bX,bY);
                      grp.get(grp.size()-1).x = bX-25;
                      grp.get(grp.size()-1).y = bY-25;
                      foundBricks++;
                      
                    }
                }
                //left
                bX = (brick.get(i).x+25)-50;
                bY = (brick.get(i).y+25);
                if(getIndex(bX,bY) > -1){
                    if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor && !brick.get(getIndex(bX,bY)).marked){
                      grp.add(new Grp());
                      grp.get(grp.size()-1).index = getIndex(bX,bY);
                      grp.get(grp.size()-1).x = bX-25;
                      grp.get(grp.size()-1).y = bY-25;
                      foundBricks++;
                    }
                }
                //down
                bX = (brick.get(i).x+25);
                bY = (brick.get(i).y+25)+50;
                if(getIndex(bX,bY) > -1){
                    if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor && !brick.get(getIndex(bX,bY)).marked){
                      grp.add(new Grp());
                      grp.get(grp.size()-1).index = getIndex(bX,bY);
                      grp.get(grp.size()-1).x = bX-25;
                      grp.get(grp.size()-1).y = bY-25;
                      foundBricks++;
                    }
                }
                //up
                bX = (brick.get(i).x+25);
                bY = (brick.get(i).y+25)-50;
                if(getIndex(bX,bY) > -1){
                    if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor && !brick.get(getIndex(bX,bY)).marked){
                      grp.add(new Grp());
                      grp.get(grp.size()-1).index = getIndex(bX,bY);
                      grp.get(grp.size()-1).x = bX-25;
                      grp.get(grp.size()-1).y = bY-25;
                      foundBricks++;
                    }
                }
            }
        }
        
        // grp still holds the earlier members, which are already marked.
        for (int i=0;i<grp.size();i++){
            brick.get(grp.get(i).index).marked = true;            
        } 
        //if exists any more bricks - search again!
        if (foundBricks > numOfPreviousFound) {
            // Each deeper call follows a pass that marked at least one new brick, so the depth
            // cannot exceed the brick count. A pass that finds nothing new leaves foundBricks
            // equal to the argument and ends the search.
            getMoreSameColor(numOfPreviousFound + foundBricks);
            return;
        } 
        return; 
    }
    /**
     * True while any brick is still above its downPoint. y rises by 10 and downPoint by 50 from
     * multiples of 10, so y lands exactly on downPoint.
     */
    public static boolean falls(){
        for (int i = 0; i < brick.size(); i++){
            if (brick.get(i).y != brick.get(i).downPoint){               
                return true;
            }
        }
        return false;
    }
    
    /**
     * The update keeps a fixed order: click selection, every brick's Update, removal of marked
     * bricks, the completion test and then the stall test. grp is emptied at the end, so each
     * update starts a new group.
     */
    public void UpdateGame(long gameTime, Point mousePosition)
    {                      
        if(GameFrameWork.mouseButtonState(MouseEvent.BUTTON1)){                              
            //allow next click only once every timeBetweenClicks and only while no bricks are falling
            if (System.nanoTime() - lastTimeClick >= timeBetweenClicks) {                
                //clicked point on map                
                for (int i = 0; i < brick.size(); i++){            
                    // A click counts only while nothing is falling, so groups are built only from
                    // bricks resting on the grid. The fallback mouse point (0,0) lies left of
                    // column 0 and hits no brick.
                    if((new Rectangle(brick.get(i).x, brick.get(i).y, 50, 50)).contains(mousePosition) && !falls()){
                        //add base group
                        grp.add(new Grp());
                        // When bricks rest on the grid, only this brick covers its own centre, so
                        // the lookup gives back i.
                        grp.get(grp.size()-1).index = getIndex((brick.get(i).x+25), (brick.get(i).y+25));
                        grp.get(grp.size()-1).x = brick.get(i).x;
                        grp.get(grp.size()-1).y = brick.get(i).y;
                        //neighbours of the same color
                        bX = (brick.get(i).x+25)+50;
                        bY = (brick.get(i).y+25);
                        if(getIndex(bX,bY) > -1){
                            if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                              grp.add(new Grp());
                              grp.get(grp.size()-1).index = getIndex(bX,bY);
                              grp.get(grp.size()-1).x = bX-25;
                              grp.get(grp.size()-1).y = bY-25;
                            }
                        }        
                        bX = (brick.get(i).x+25)-50;
                        bY = (brick.get(i).y+25);
                        if(getIndex(bX,bY) > -1){
                            if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                              grp.add(new Grp());
                              grp.get(grp.size()-1).index = getIndex(bX,bY);
                              grp.get(grp.size()-1).x = bX-25;
                              grp.get(grp.size()-1).y = bY-25;
                            }
                        }        
                        bX = (brick.get(i).x+25);
                        bY = (brick.get(i).y+25)+50;
                        if(getIndex(bX,bY) > -1){
                            if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                              grp.add(new Grp());
                              grp.get(grp.size()-1).index = getIndex(bX,bY);
                              grp.get(grp.size()-1).x = bX-25;
                              grp.get(grp.size()-1).y = bY-25;
                            }
                        }        
                        bX = (brick.get(i).x+25);
                        bY = (brick.get(i).y+25)-50;
                        if(getIndex(bX,bY) > -1){
                            if(brick.get(getIndex(bX,bY)).brickColor == brick.get(i).brickColor){
                              grp.add(new Grp());
                              grp.get(grp.size()-1).index = getIndex(bX,bY);
                              grp.get(grp.size()-1).x = bX-25;
                              grp.get(grp.size()-1).y = bY-25;
                            }
                        }
                        // At most one brick is the clicked one, so the scan stops.
                        break;
                    }
                }
                //at least 2                
                if (grp.size() >1){                
                    //mark them all
                    for (int i=0;i<grp.size();i++){
                        // A lone brick gives a grp of one and is never cleared. With two or more,
                        // all of grp is marked before the search, so getMoreSameColor treats them
                        // as already found.
                        brick.get(grp.get(i).index).marked = true;                
                    }
                    //search for more - if there are any -  and keep looping
                    getMoreSameColor(grp.size());
                    //play sound
                    GameFrameWork.sound.play("food.wav");
                }                
            }
            // Stamped on every update that reports button 1 down, whether or not anything was
            // selected. A held button therefore acts once, and the next selection needs a third of
            // a second without such a report.
            lastTimeClick = System.nanoTime();
        }            
         //do for each brick
        for (int r=0; r<brick.size(); r++){
            //update them
            brick.get(r).Update();
        }
        //do while bricks are still marked
        while(foundMarkedBricks()){
            // Removes one marked brick per pass and rescans, because remove shifts the later
            // indices. Each removed brick leaves an EmptySpace at its position for Brick.Update to
            // fill, and Draw skips marked bricks, so a group is not shown while it is removed.
            for (int r=0; r<brick.size(); r++){
                //if marked add EmptySpace and remove brick                    
                if (brick.get(r).marked){              
                    es.add(new EmptySpace());                        
                    es.get(es.size()-1).x = brick.get(r).x;
                    es.get(es.size()-1).y = brick.get(r).y;  
                    brick.remove(r);            
                    break;            
                }
            }
        }
        //check if level is complete
        if (goldCoinsOnBoard == 0 && silverCoinsOnBoard == 0 
                && !falls()) {
            // Needs every coin gone and the board settled, so the last coin's drop and the refill
            // finish before the completed screen appears.
            GameFrameWork.gameState = GameFrameWork.GameState.LEVEL_COMPLETE;
        }
        if (!thereAreMoves()){ 
            //fail the level after more than 30 updates without moves
            if (++noMovesCounter > 30) {                                
                // The 31st consecutive update without a move fails the level, about three quarters
                // of a second at the 40 updates per second GameFrameWork aims for. Updates while
                // bricks are still falling count too.
                GameFrameWork.sound.play("noh.wav");
                GameFrameWork.gameState = GameFrameWork.GameState.LEVEL_FAIL;
            }
        } else noMovesCounter = 0;
    //clear group list and start new update
        grp.clear();
    }
    
    /**
     * Full-frame overlay drawn over the board as it last stood.
     */
    public void DrawLevelFail(Graphics2D g2d, Point mousePosition){
        Draw(g2d,mousePosition);
        g2d.drawImage(lvlFailImg, 0, 0,GameFrameWork.frameWidth,GameFrameWork.frameHeight, null);    
    }        
    public void drawLevelComplete(Graphics2D g2d, Point mousePosition){
        Draw(g2d,mousePosition);
        g2d.drawImage(lvlCompletedImg, 0, 0,GameFrameWork.frameWidth,GameFrameWork.frameHeight, null);    
    }
    public void drawLevelLoading(Graphics2D g2d, Point mousePosition){
        Draw(g2d,mousePosition);
        svitok.Draw(g2d);
        // The coin counts and board counters index the ten digit images, so each must stay between
        // 0 and 9; the level number is drawn digit by digit, 25 pixels apart.
        String l = ""+levelNum;
        for (int i = 0; i < l.length(); i++){
            cipher.get(Character.getNumericValue(l.charAt(i))).draw(g2d, 400+25*i, 255);
        }
        // The coin counts sit on the same images as the level digits, in the lines below them.
        cipher.get(goldCoinsAmount).draw(g2d, 450, 340);
        cipher.get(silverCoinsAmount).draw(g2d, 450, 380);
    }
    /**
     * Paints the inner background, then the unmarked bricks, then the outer frame last, over the
     * bricks.
     */
    public void Draw(Graphics2D g2d, Point mousePosition)
    {
        //inside frame
        g2d.drawImage(insideImg, 285, 150, 750,551, null);
        //bricks
        for (int i = 0; i < brick.size(); i++) {                        
            if (!brick.get(i).marked) {
                brick.get(i).Draw(g2d); 
            }
        }                
        //outline frame
        g2d.drawImage(bkImg, 0, 0,850,650, null);    
        // The coin counters and score are drawn only during play.
        if (GameFrameWork.gameState == GameFrameWork.GameState.PLAYING){            
            //score info
            cipher.get(goldCoinsOnBoard).draw(g2d, 145, 183);
            cipher.get(silverCoinsOnBoard).draw(g2d, 145, 257);
            String s = ""+score;
            // The start moves 12 pixels left for each extra digit, and the loop adds 25 before
            // each digit. A score of 120 starts at 66, so its digits land at 91, 116 and 141.
            switch (s.length()) {
                case 1: scoreX = 90; break;
                case 2: scoreX = 78; break;
                case 3: scoreX = 66; break;
                case 4: scoreX = 54; break;
            }
            for (int i = 0; i < s.length();i++){
                // For a character from '0' to '9' this gives 0 to 9, the matching cipher index.
                int n = Character.getNumericValue(s.charAt(i));                               
                cipher.get(n).draw(g2d, scoreX+=25, 328);
            }
        }                
    }    
}
