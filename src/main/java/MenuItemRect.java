/*
 * Lays out menu rectangles in a vertical column as they are constructed, using static fields
 * shared by every instance. Each new rectangle takes the running y position, advanced by its own
 * height plus one pixel. The widest width seen becomes the common width. The statics must be
 * reset, as the applet's stop does, before a menu is built again, or new buttons continue below
 * the old ones.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

class MenuItemRect extends Component 
{   
    int              iStartXpos,iStartYpos,iWidth,iHeight,iExpand;
    boolean          bRaised;
    static boolean   bFirstTime = true;
    static int       siStandardXposLength,siYpos,iOrigYpos;    
    
   // Menu item rectangle constructor.
   MenuItemRect  (Dimension d, FontMetrics fm,  String text, int iSize)
   {
      super();
      
      int iXlength = d.width;
      // Height is the font line height plus the border size, so thicker 3D borders give taller
      // buttons.
      int iYlength = fm.getHeight() + iSize;      
      
      // Check if presently the widest item
      if (iXlength > siStandardXposLength)
            siStandardXposLength=iXlength;
       
      // First time that Menu Item created?
      if (bFirstTime)           
      {   
          bFirstTime=false;
          // Starting at minus the first height makes the increment below place the first item at
          // y=1. With a height of 20 that is -20+20+1=1, and the next item lands at 1+20+1=22.
          // iOrigYpos keeps the -20 starting value.
          siYpos=-iYlength;  
          iOrigYpos=siYpos;          
      }
                
      // Calculate size and Starting Rectangle location   
      siYpos = siYpos + iYlength + 1;                    
      iStartXpos=0;
      iStartYpos=siYpos;      
      iWidth=iXlength;                 
      iHeight=iYlength;      
      bRaised=true;      

   }
   
   
   /**
    * bRaised chooses raised or sunken 3D drawing when the applet paints this item.
    */
   protected void SetRaised(boolean raised)
   {
      bRaised=raised;
   }
   
   protected boolean GetRaised()
   {
      return bRaised;
   }
   
   
}
