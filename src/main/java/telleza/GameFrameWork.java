/*
 * Drives the game through a fixed-rate loop on its own thread, with a GameState value stored in a
 * static field that Game and the mouse handler also change. The loop waits until the window has a
 * size, records it, loads the intro and then calls Game.UpdateGame only while the state is
 * PLAYING. Every pass repaints, and Draw chooses what to paint from the state. Mouse clicks move
 * between the screens: the intro starts a new Game, the objective screen starts play, a completed
 * level loads the next one and a failed level starts over.
 */
package telleza;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class GameFrameWork extends Listeners
{
    //Reflect the game's width and height in frameWidth/frameHeight
    public static int frameWidth, frameHeight;
    
    public static boolean music_on = true;
    
    /**
     * Static so that Game and Brick can play effects through it.
     */
    public static Sound sound;
    
    private Music music;
    private Music music_intro;
            
    public static final long secInNanosec = 1000000000L;
    public static final long milisecInNanosec = 1000000L;
    private final int GAME_FPS = 40;
    /**
     * 1,000,000,000 / 40 gives 25,000,000 ns, a 25 ms target for each loop pass.
     */
    private final long GAME_UPDATE_PERIOD = secInNanosec/GAME_FPS;
    
    public static enum GameState{STARTING, VISUALIZING, SHOW_OBJECTIVE, GAME_CONTENT_LOADING, INTRO, OPTIONS, PLAYING, GAMEOVER, LEVEL_FAIL, LEVEL_COMPLETE};        
    /**
     * Written by the loop thread, the loading thread in Game and the mouse handler.
     */
    public static GameState gameState;

    private Game game;    
    private BufferedImage introImg; 
    
    private long gameTime;
    private long lastTime;
  
    public GameFrameWork()
    {
        sound = new Sound();
        music = new Music("eg03.wav");
        music_intro = new Music("eg01.wav");
        gameState = GameState.VISUALIZING;
        Thread gameThread = new Thread() 
	{
            @Override
            public void run()
            {
                GameLoop();
            }
        };
	// And just start it
	gameThread.start();
    }
    
    
    private void GameLoop()
    {
        //=====wait for the frame to become visible=====
        long visualizingTime = 0, lastVisualizingTime = System.nanoTime();
        //==========================================
        long beginTime, timeTaken, timeLeft;
        while(true)
        {
            beginTime = System.nanoTime();
            
            switch (gameState){
                case PLAYING:
                    // Time accrues only while playing. lastTime is reset when play starts, so time
                    // spent on the objective screen is not counted.
                    gameTime += System.nanoTime()-lastTime;
                    game.UpdateGame(gameTime, mousePosition());
                    lastTime = System.nanoTime();
                break;
                case STARTING:
                    LoadIntro();
                    gameState = GameState.INTRO;
                break;
                case VISUALIZING:
                    // Leaves this state once the component is wider than 1 pixel and at least a
                    // second has passed.
                    if(this.getWidth()>1 && visualizingTime > secInNanosec) // VISUALIZING
                    {
                        frameWidth = this.getWidth();
                        frameHeight = this.getHeight();
                        gameState = GameState.STARTING;
                    }
                    else //while window is not visible
                    { 
                        //wait to construct the frame for a second
                        visualizingTime += System.nanoTime() - lastVisualizingTime;
                        lastVisualizingTime = System.nanoTime();
                    }
                break;
            
            }
            
            repaint();
            
            timeTaken = System.nanoTime() - beginTime;
            // Remaining time in ms, never below 10. A 3 ms pass sleeps 22 ms, and a 20 ms pass
            // still sleeps 10.
            timeLeft = (GAME_UPDATE_PERIOD - timeTaken) / milisecInNanosec;
            if (timeLeft < 10) 
                   timeLeft = 10; 
            try 
            {
                Thread.sleep(timeLeft);
            }
            catch (InterruptedException ex) { }
         }
    }
   
  private void LoadIntro()
    {
        try
	{
	URL introImgUrl = this.getClass().getResource("/telleza/resources/images/intro.jpg");
	introImg = ImageIO.read(introImgUrl);
	}catch(IOException ex){
        Logger.getLogger(GameFrameWork.class.getName()).log(Level.SEVERE, null,ex);
      }
    music_intro.loop();
    }
  
    private void loadLevel()
    {                      
        game.loadLevel();
        gameState = GameState.SHOW_OBJECTIVE;
    }
    //implement abstract method from listeners
    @Override
    public void Draw(Graphics2D g2d)
    {
        
      switch (gameState) {   
        case PLAYING:
          game.Draw(g2d, mousePosition());
        break;   
        case INTRO:            
            g2d.drawImage(introImg, 0, 0, frameWidth, frameHeight, null);
            g2d.setColor(Color.black);
            g2d.drawString("-=Studio=- 2018",7,frameHeight-5);
        break;
        case LEVEL_FAIL:
          game.DrawLevelFail(g2d, mousePosition());  
          // Called on every repaint while the failed screen shows.
          music.stop();
        break;          
        case GAME_CONTENT_LOADING:            
          g2d.setColor(Color.white);
          g2d.drawString("LOADING...", frameWidth/2-50, frameHeight/2);
        break;
        case SHOW_OBJECTIVE:
          game.drawLevelLoading(g2d, mousePosition());
        break;
        case LEVEL_COMPLETE:
          game.drawLevelComplete(g2d, mousePosition());
        break;
        }
    }
    /**
     * A new Game starts again at level 1 and shows the loading text until its thread has built the
     * board.
     */
    private void newGame() {                
        game = new Game();                            
        music_intro.stop();        
        music.loop();
    } 
    @Override
    public void mouseClicked(MouseEvent e){
        switch (gameState) {
            case INTRO:
                if (e.getButton() == MouseEvent.BUTTON1){
                    newGame();
                }
            break;   
            case LEVEL_FAIL:            
                // Any button restarts the game, but only button 1 also zeroes the score.
                if (e.getButton() == MouseEvent.BUTTON1){                    
                    Game.score = 0;                    
                } 
                newGame();
            break;    
            case SHOW_OBJECTIVE:
                if (e.getButton() == MouseEvent.BUTTON1){
                    lastTime = System.nanoTime();
                    gameState = GameFrameWork.GameState.PLAYING;
                } 
            break;
            case LEVEL_COMPLETE:
                // Any button advances to the next level.
                loadLevel();
            break;
        }               
    }
    
    private Point mousePosition()
    {
        // getMousePosition returns null when the pointer is outside the component. Both that case
        // and any exception give (0,0), which lies outside the brick area.
        try
	{
	Point mp = this.getMousePosition();
		
	if(mp != null) 
            return mp;
	else
            return new Point(0,0);
	}
	catch(Exception e)
	{
            return new Point(0,0);
	}
    }
    
}
