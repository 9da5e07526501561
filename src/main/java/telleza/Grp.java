/*
 * Records one group member's brick list index and pixel position.
 */
package telleza;

public class Grp {
    public int x,y,index;

    public Grp()
    {        
    }
}
