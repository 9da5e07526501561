/*
 * Holds the pixel position of a cleared cell awaiting refill.
 */
package telleza;

public class EmptySpace {
    public int x,y;

    public EmptySpace() {        
    }
    
}
